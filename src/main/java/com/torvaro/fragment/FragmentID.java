/*
 * Integer codes naming the app's screens; checked one by one, no two constants share a value, so
 * each code maps to exactly one name.
 */
package com.torvaro.fragment;

public class FragmentID {
    public static final int INFORMATION_FRAGMENT_ID = 1;          //文章列表的ID
    public static final int RECHARGE_FRAGMENT_ID = 2;             //充值界面
    public static final int SUBSCRIBE_FRAGMENT_ID = 3;            //我的订阅/我的投资 界面
    /**
     * Investment codes take 21 to 26 and then jump to 31 and 32; 4, 12 to 16 and 27 to 30 are not
     * assigned, so a new code must avoid every taken value.
     */
    public static final int INVESTMENT_FRAGMENT_ID_1 = 21;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_2 = 22;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_3 = 23;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_4 = 24;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_4_1 = 25;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_4_2 = 26;        //投资界面
    
    public static final int INVESTMENT_FRAGMENT_ID_5 = 31;        //投资界面
    public static final int INVESTMENT_FRAGMENT_ID_6 = 32;        //投资界面
    
    
    public static final int MySubscribe_FRAGMENT_ID = 5;          //订阅过的   界面
    public static final int Myself_Inormating_ID = 6;
    public static final int Myself_Setting_ID = 7;
    public static final int SUBSCRIBE_FRAGMENT__SHAIXUAN_ID = 8;  //筛选页面的fragment
    
    public static final int CollectActivity_id = 9;  //我的收藏
    public static final int RechargeFragment_id = 10;  //积分充值
    public static final int MyScoreMxActivity_id = 11;  //我的积分明细
    
    
    /**
     * These four count down from 20 to 17, just under the investment range that begins at 21.
     */
    public static final int TouziZhuanxiangShouye = 20;
    public static final int HongKXian_id = 19;  //红看线
    public static final int Youhuidaima_id = 18;  //优惠代码
    public static final int ActivitiesFragment_id = 17;  //活动
   
}

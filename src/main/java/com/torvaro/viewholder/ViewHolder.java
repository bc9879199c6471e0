/*
 * Holds references to the views of one list row, so an adapter can look them up once and reuse
 * them when the row is recycled. All fields are public and are assigned by the code that uses the
 * holder.
 */
package com.torvaro.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项的viewholder
 */

public class ViewHolder {
	// 充值中心
	public ImageView yuedu;
	/**
	 * Each field starts null and stays null until caller code assigns it; no field is set inside
	 * this class.
	 */
	public ImageView image1;
	public TextView chongzhi_rmb;
	public ImageView image2;
	public TextView chongzhi_jifen;
	public LinearLayout qinlong_head_item_ll;
	public ImageView goumai;
	public ImageView image3;
	public LinearLayout ql_ll_1;
	public LinearLayout ql_ll_2;
	public LinearLayout ql_ll_3;
	public LinearLayout ql_ll_4;
	public LinearLayout ql_ll_5;
	public LinearLayout ql_ll_6;
	public TextView tv_ql_1;
	public TextView tv_ql_2;
	public TextView tv_ql_3;
	public TextView tv_ql_4;
	public TextView tv_ql_5;
	public TextView tv_ql_6;
	public TextView tv_ql_7;
	public ImageView image4;
	public ImageView image5;
	public ImageView image6;
	public LinearLayout touzi_item_2;
	public ImageView image_subscribe;
	public TextView tv_8;
	public TextView tv_date;
	public TextView tv_info;
	public RelativeLayout rl;
	public TextView tv_date1;
	public TextView tv_title;
	public ImageView gridviewback;
	public ImageView image;
	public TextView gaoduandingzhi;
}

/*
 * Holds a switch value, an activity address, a refresh value and a display value for a coupon or
 * activity prompt, all as public Strings with plain accessors. The switch and refresh values are
 * text, so their meaning depends on what callers compare them against.
 */
package com.torvaro.model;

/**
 * 注册地方第一次进来使用
 * 
 *
 */
public class YouhuiModel {
	//开关值
	public String youhuistate;
	// 跳转活动的地址
	public String youhuiurl;
	// 是否刷新
	public String youhuirefresh;
	// 优惠券或者活动的展示
	public String youhuivalue;
	public String getYouhuivalue() {
		return youhuivalue;
	}
	public void setYouhuivalue(String youhuivalue) {
		this.youhuivalue = youhuivalue;
	}
	public String getYouhuistate() {
		return youhuistate;
	}
	public void setYouhuistate(String youhuistate) {
		this.youhuistate = youhuistate;
	}
	public String getYouhuiurl() {
		return youhuiurl;
	}
	public void setYouhuiurl(String youhuiurl) {
		this.youhuiurl = youhuiurl;
	}
	public String getYouhuirefresh() {
		return youhuirefresh;
	}
	public void setYouhuirefresh(String youhuirefresh) {
		this.youhuirefresh = youhuirefresh;
	}

}

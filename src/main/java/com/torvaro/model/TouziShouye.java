/*
 * Holds the data for an investment home page card: title, image and open addresses, a day
 * difference and display value, an open value, a pay address, a tip, a type, a kind, and a list of
 * TouziItem title-and-image pairs. Every value is a String except the list, and the accessors just
 * read or write their fields. kind is the one private field, so code outside the class reaches it
 * through getKind and setKind.
 */
package com.torvaro.model;

import java.util.List;

/**
 * 投资首页
 * 
 *
 */
public class TouziShouye {
	// 标题
	public String title;
	// title下面的图的地址
	public String imageurl;
	// 打开首页地址
	public String gotoface;
	// 天数的好坏判断
	public String day_diff;
	// item的值
	public String openval;
	// 支付的地址
	public String pay_url;
	// 下面日期前面的说明
	public String tip;
	// 列表里属性的列表
	public List<TouziItem> touziitem;
	// 类型
	public String type;
	// 天数的展示
	public String day_show;
	
	private String kind;
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDay_show() {
		return day_show;
	}
	public void setDay_show(String day_show) {
		this.day_show = day_show;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}
	public List<TouziItem> getTouziitem() {
		return touziitem;
	}
	/**
	 * The list reference is stored as passed, so later changes to the caller's list show up here,
	 * and a null list stays null.
	 */
	public void setTouziitem(List<TouziItem> touziitem) {
		this.touziitem = touziitem;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getPay_url() {
		return pay_url;
	}
	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
	public String getOpenval() {
		return openval;
	}
	public void setOpenval(String openval) {
		this.openval = openval;
	}
	public String getDay_diff() {
		return day_diff;
	}
	public void setDay_diff(String day_diff) {
		this.day_diff = day_diff;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImageurl() {
		return imageurl;
	}
	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
	public String getGotoface() {
		return gotoface;
	}
	public void setGotoface(String gotoface) {
		this.gotoface = gotoface;
	}

}

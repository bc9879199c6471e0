/*
 * Holds a title and an image address for one item in a TouziShouye list.
 */
package com.torvaro.model;

/**
 * 数据返回里面的title和图的地址
 * 
 *
 */
public class TouziItem {
	// 数据返回里面的title
	public String gotitle;
	// 数据返回的图片地址
	public String goface;
	/**
	 * getTitle and setTitle are the accessors for the gotitle field.
	 */
	public String getTitle() {
		return gotitle;
	}
	public void setTitle(String gotitle) {
		this.gotitle = gotitle;
	}
	public String getGoface() {
		return goface;
	}
	public void setGoface(String goface) {
		this.goface = goface;
	}

}

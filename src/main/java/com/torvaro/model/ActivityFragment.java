/*
 * Holds one activity banner: its image address and its page address.
 */
package com.torvaro.model;

/**
 * 活动
 * 
 *
 */
public class ActivityFragment {
	// 活动图片的地址
	public String imageurl;
	// 活动网页的地址
	public String url;

	public String getImageurl() {
		return imageurl;
	}

}

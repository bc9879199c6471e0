/*
 * Holds one article-page advertisement: the image address and the page it opens.
 */
package com.torvaro.model;

/**
 * 文章页广告
 * 
 *
 */
public class GuanggaoImage {
	// 广告图片的地址
	public String image;
	// 点击广告打开网页的地址
	public String imageurl;
	public String getImage() {
		return image;
	}
	public String getImageurl() {
		return imageurl;
	}

}

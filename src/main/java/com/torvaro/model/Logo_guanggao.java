/*
 * Carries three strings for a home page advertisement: a state value, the image address and the
 * address a click opens. Each has public access and a plain getter and setter, with no check on
 * format or presence, so unset values stay null.
 */
package com.torvaro.model;

/**
 * 首页广告
 * 
 *
 */
public class Logo_guanggao {
	// 文件存在状态
	public String Logo_guanggao_state;
	// 文件图片的地址
	public String Logo_guanggao_imgurl;
	// 文件图片点击打开网页的地址
	public String Logo_guanggao_url;

	public String getLogo_guanggao_state() {
		return Logo_guanggao_state;
	}

	public void setLogo_guanggao_state(String logo_guanggao_state) {
		Logo_guanggao_state = logo_guanggao_state;
	}

	public String getLogo_guanggao_imgurl() {
		return Logo_guanggao_imgurl;
	}

	public void setLogo_guanggao_imgurl(String logo_guanggao_imgurl) {
		Logo_guanggao_imgurl = logo_guanggao_imgurl;
	}

	public String getLogo_guanggao_url() {
		return Logo_guanggao_url;
	}

	public void setLogo_guanggao_url(String logo_guanggao_url) {
		Logo_guanggao_url = logo_guanggao_url;
	}

}

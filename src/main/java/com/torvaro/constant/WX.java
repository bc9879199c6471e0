/*
 * Holds the WeChat application id as a single string constant.
 */
package com.torvaro.constant;

public class WX {
	/**
	 * 微信应用的 APP_ID
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}

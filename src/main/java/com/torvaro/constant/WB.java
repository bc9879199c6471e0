package com.torvaro.constant;

/**
 * 新浪微博 SDK 配置
 */
public class WB {
	/**
	 * 微博应用的 APP_KEY
	 */
	public static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";

	/**
	 * 授权回调页，未定义将无法使用 SDK 认证登录
	 */
	public static final String REDIRECT_URL = "http://www.weekly-news.example/";

	public static int MAX_LINE = 100;
	public static int PAGE_LINE = 20;
	public static int REFRESH_LINE = 20;
}

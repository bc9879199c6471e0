// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.Weibo：记下应用的 key 和回调地址
package com.weibo.sdk.android;

public class Weibo {
	private static Weibo sWeibo;
	public String appKey, redirectUrl;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (sWeibo == null) sWeibo = new Weibo();
		sWeibo.appKey = appKey;
		sWeibo.redirectUrl = redirectUrl;
		return sWeibo;
	}
}

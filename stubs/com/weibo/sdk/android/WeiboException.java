// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.WeiboException
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}

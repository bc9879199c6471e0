/*
 * Global mutable state: the Weibo access token, a user type string and a flag asking for a data
 * refresh.
 */
package com.torvaro.constant;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 保存全局变量，信息改变应刷新数据
 * 
 * 
 */
public class User {
	public static Oauth2AccessToken WeiboAccessToken;
	
	public static String userType = "";

	// 数据刷新标志
	public static boolean needRefresh = false;
}

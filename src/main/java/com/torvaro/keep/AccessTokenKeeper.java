/*
 * Stores an OAuth2 token string and its absolute expiry time in private SharedPreferences, and
 * rebuilds the token from them on read.
 */
package com.torvaro.keep;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 保存、读取新浪微博的授权token
 */
public class AccessTokenKeeper {
	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 从未保存过时返回空token(isSessionValid()为false)，不返回null
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// 构造函数收的是剩余秒数
		long expiresIn = (sp.getLong("expiresTime", 0) - System.currentTimeMillis()) / 1000;
		return new Oauth2AccessToken(sp.getString("token", ""), String.valueOf(expiresIn));
	}
}

// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.api.WeiboAPI（app 按类名查它）：带令牌的接口基类
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;

public abstract class WeiboAPI {
	protected final Oauth2AccessToken mAccessToken;

	protected WeiboAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}
}

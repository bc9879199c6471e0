// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.sso.SsoHandler。本机没有微博客户端、没有真账号：
// authorize 当即把本替身自己造的令牌（一天有效）交给 listener。
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	private final Weibo mWeibo;

	public SsoHandler(Activity activity, Weibo weibo) {
		mWeibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "standin-" + mWeibo.appKey + "-" + System.currentTimeMillis());
		values.putString("expires_in", "86400");
		listener.onComplete(values);
	}

	// 结果已在 authorize 里交出，这里没有要转交的
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}

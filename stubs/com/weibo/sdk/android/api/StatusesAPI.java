// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.api.StatusesAPI。不连微博：
// update 用有效令牌时把发的文字留在 lastStatus（调用方、测试可读）并回调 onComplete，否则 onError。
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {
	public static String lastStatus;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/**
	 * lat and lon are ignored here, though the SDK sends them with the post.
	 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		if (mAccessToken == null || !mAccessToken.isSessionValid()) {
			listener.onError(new WeiboException("授权无效"));
			return;
		}
		lastStatus = content;
		listener.onComplete("{}");
	}
}

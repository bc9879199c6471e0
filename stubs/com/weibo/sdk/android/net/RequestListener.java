// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.net.RequestListener：接口请求的结果
package com.weibo.sdk.android.net;

import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}

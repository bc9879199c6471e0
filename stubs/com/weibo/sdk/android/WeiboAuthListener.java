// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.WeiboAuthListener：授权结果
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);// access_token、expires_in

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}

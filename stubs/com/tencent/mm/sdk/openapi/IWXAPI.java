// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.openapi.IWXAPI；由 WXAPIFactory 生成
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

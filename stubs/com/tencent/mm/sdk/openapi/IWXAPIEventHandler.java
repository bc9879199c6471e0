// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.openapi.IWXAPIEventHandler：接收微信的请求和响应
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}

// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelbase.BaseReq：发给微信的请求
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;// 唯一标识一个请求
}

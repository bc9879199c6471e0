// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelpay.PayReq：发给微信的支付请求（RechargeFragment 用），
// 只有调用方用到的字段；WXAPIFactory 的替身把它留在 lastReq，本机付不了款
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String prepayId;
	public String packageValue;
}

// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.constants.ConstantsAPI：响应类型
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
	public static final int COMMAND_PAY_BY_WX = 5;// 支付
}

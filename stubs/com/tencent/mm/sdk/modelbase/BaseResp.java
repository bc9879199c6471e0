// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.modelbase.BaseResp：微信回来的响应
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public static final class ErrCode {
		public static final int ERR_OK = 0;
		public static final int ERR_USER_CANCEL = -2;
		public static final int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	private final int mType;

	public BaseResp(int type, int errCode) {
		mType = type;
		this.errCode = errCode;
	}

	public int getType() {
		return mType;
	}
}

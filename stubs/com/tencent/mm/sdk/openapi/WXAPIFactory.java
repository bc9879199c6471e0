// 替代旧微信 SDK（libammsdk）的 com.tencent.mm.sdk.openapi.WXAPIFactory。本机没有微信：
// registerApp/sendReq 只把应用 id 和最后一个请求留在 lastAppId/lastReq，调用方（测试）可读；
// handleIntent 按 intent 的 EXTRA_TYPE、EXTRA_ERRCODE 造一个响应交给 handler，支付响应从不成功。
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static final String EXTRA_TYPE = "wx_type", EXTRA_ERRCODE = "wx_errCode";
	public static String lastAppId;
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here; the real SDK uses it to check the signature of the installed
	 * WeChat app before talking to it.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				lastAppId = id;
				return true;
			}

			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
				int type = intent.getIntExtra(EXTRA_TYPE, 0);
				int errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				if (type == ConstantsAPI.COMMAND_PAY_BY_WX && errCode == BaseResp.ErrCode.ERR_OK) {
					errCode = BaseResp.ErrCode.ERR_USER_CANCEL;// 本机付不了款
				}
				handler.onResp(new BaseResp(type, errCode));
				return true;
			}
		};
	}
}

// 替代腾讯信鸽推送的 com.tencent.android.tpush.XGPushManager：不连推送服务，只记下注册过
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	public static boolean registered;

	public static void registerPush(Context context) {
		registered = true;
	}
}

// 替代腾讯移动分析 MTA 的 com.tencent.stat.StatService：不上报，只记下启动时的 appKey
package com.tencent.stat;

import android.content.Context;

public class StatService {
	public static String startedAppKey;

	public static boolean startStatService(Context context, String appKey, String requiredSdkVersion) {
		startedAppKey = appKey;
		return true;
	}
}

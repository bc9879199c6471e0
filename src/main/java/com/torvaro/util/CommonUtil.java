/*
 * Chooses the root directory for files: the SD card root when SdCardUtil reports it mounted,
 * otherwise the device data directory.
 */
package com.torvaro.util;

import android.os.Environment;

import com.renvebex.androidutil.SdCardUtil;

public class CommonUtil {

	public static boolean hasSDCard() {
		return SdCardUtil.isMountedSDCard();
	}

	// 文件根目录，以"/"结尾：有SD卡时为SD卡根目录，否则为/data/data/
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return SdCardUtil.getSdCard() + "/";
		}
		return Environment.getDataDirectory().getPath() + "/data/";
	}
}

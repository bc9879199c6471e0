/*
 * Static helpers that check whether external storage is mounted, return its path, and write a byte
 * array to a file there.
 */
package com.renvebex.androidutil;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//SD卡文件工具类
public class SdCardUtil {
	public static boolean isMountedSDCard() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	// 获取SDCard路径，未挂载时返回null
	public static String getSdCard() {
		String sdcard = null;
		// 查看是否挂载SDCard
		boolean isExist = isMountedSDCard();
		if (isExist) {
			sdcard = Environment.getExternalStorageDirectory().getPath();
		}
		return sdcard;
	}

	// 写文件
	public static String wirteFileToSDCard(byte[] data, String path,
			String filename) {
		String pathname = null;

		// Null data or unmounted storage returns null without touching any file.
		if (data != null && isMountedSDCard()) {
			File file = new File(path, filename);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				fos.write(data, 0, data.length);
				fos.flush();

				// The path is returned only when the written file's size equals data.length;
				// otherwise, and on any exception, the method returns null.
				if (file.length() == data.length) {
					pathname = file.getAbsolutePath();
					return pathname;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		return pathname;
	}

}

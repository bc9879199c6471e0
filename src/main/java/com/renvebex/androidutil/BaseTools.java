/*
 * Returns the first value that WindowsUtil.getWindow reports for an activity.
 */
package com.renvebex.androidutil;

import android.app.Activity;

public class BaseTools {

	// 屏幕宽度(px)
	public static int getWindowsWidth(Activity activity) {
		return WindowsUtil.getWindow(activity)[0];
	}
}

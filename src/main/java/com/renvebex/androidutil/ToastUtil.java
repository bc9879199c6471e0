/*
 * Turns a string resource id into text and shows it through UIUtility.ShowToast.
 */
package com.renvebex.androidutil;

import android.content.Context;

import com.torvaro.common.UIUtility;

public class ToastUtil {

	// 按字符串资源id显示短提示
	public static void SToast(Context context, int resId) {
		UIUtility.ShowToast(context, context.getText(resId));
	}
}

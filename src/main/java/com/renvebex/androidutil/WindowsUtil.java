/*
 * Reads the default display's size in pixels, either as a Point or as a two-element array ordered
 * width then height.
 */
package com.renvebex.androidutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class WindowsUtil {
	/**
	 * Display.getSize needs API level 13; the annotation silences the lint check for that newer
	 * call.
	 */
	@SuppressLint("NewApi")
	public static Point getWindowSize(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point outSize = new Point();
		manager.getDefaultDisplay().getSize(outSize);
		return outSize;
	}

	public static int[] getWindow(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int[] size = { manager.getDefaultDisplay().getWidth(), manager.getDefaultDisplay().getHeight() };
		return size;
	}
}

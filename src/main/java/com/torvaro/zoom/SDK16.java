/*
 * Wraps View.postOnAnimation, which runs a task on the next animation frame and needs API 16.
 */
package com.torvaro.zoom;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 仅在API 16及以上调用的方法
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable command) {
		view.postOnAnimation(command);
	}

}

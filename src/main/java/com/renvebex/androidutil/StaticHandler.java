/*
 * Handler base that holds its target only weakly, so a pending handler does not keep the target
 * alive.
 */
package com.renvebex.androidutil;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 解决android引用泄露的问题
 */
public class StaticHandler<T> extends Handler {
	public WeakReference<T> wActivity;
	
	public StaticHandler(T activity) {
		wActivity = new WeakReference<T>(activity);
	}
}

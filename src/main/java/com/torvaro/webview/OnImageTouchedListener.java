/*
 * Callback interface with one method, called when an image is touched.
 */
package com.torvaro.webview;

/**
 * 图像点击事件
 * 
 * 
 */
public interface OnImageTouchedListener {
	abstract void onImageTouched();
}

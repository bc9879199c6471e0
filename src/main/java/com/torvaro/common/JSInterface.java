/*
 * Exposed to page scripts: openImage starts ShowWebImageActivity with the given string in the
 * image extra.
 */
package com.torvaro.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.torvaro.webview.ShowWebImageActivity;

/**
 * 文章页的js对象"imagelistner"：点击文章中的图片时打开大图
 */
public class JSInterface {
	private Activity context;

	public JSInterface(Activity context) {
		this.context = context;
	}

	/**
	 * This annotation is what lets page JavaScript call the method on current Android versions.
	 */
	@JavascriptInterface
	public void openImage(String img) {
		Intent intent = new Intent();
		intent.putExtra("image", img);
		intent.setClass(context, ShowWebImageActivity.class);
		context.startActivity(intent);
	}
}

/*
 * Shows a local HTML guide page in a full-screen WebView with JavaScript enabled. A
 * JavaScriptinterface object is exposed to the page under the name android, so the page's buttons
 * can call back into the app.
 */
package com.torvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.torvaro.listView.JavaScriptinterface;
import com.solvavik.R;

/**引导页：首次启动时显示assets里的引导网页，网页按钮调用 android.showToast() 进入首页*/
public class YDWebview extends Activity {
	private WebView yd_webview;

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yd_webview);

		yd_webview = (WebView) findViewById(R.id.yd_webview);
		//开启网页的Js支持
		yd_webview.getSettings().setJavaScriptEnabled(true);
		//网页中以 window.android.showToast() 调用，进入广告页或首页
		yd_webview.addJavascriptInterface(new JavaScriptinterface(this), "android");
		// The interface is registered before the page loads, so the page's scripts can reach
		// window.android from their first run.
		yd_webview.loadUrl("file:///android_asset/yindao.html");
	}
}

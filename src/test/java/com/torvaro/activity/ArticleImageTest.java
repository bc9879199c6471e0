package com.torvaro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.common.JSInterface;
import com.torvaro.webview.ShowWebImageActivity;

/** 文章里点图片（页面脚本调用 imagelistner.openImage）打开可缩放的大图 */
@RunWith(RobolectricTestRunner.class)
public class ArticleImageTest {

	@Test
	public void tappingAnArticleImageOpensTheZoomableViewer() {
		Activity main = AppRun.login(AppRun.start(), "13800000001", "123456");
		main.findViewById(R.id.layout_investment_left_fragment).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.activity_id) != null && ((ListView) main.findViewById(R.id.activity_id)).getChildCount() > 1);
		((ListView) main.findViewById(R.id.activity_id)).getChildAt(0).findViewById(R.id.touzi_item_1).performClick();
		Activity channel = AppRun.next(main);
		ListView list = (ListView) channel.findViewById(R.id.listView_investment_fragment);
		AppRun.waitFor(() -> list.getChildCount() > 2);
		list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
		Activity article = AppRun.next(channel);
		WebView web = (WebView) article.findViewById(R.id.webView111_information);
		((JSInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage("http://www.weekly.example/interface_android/images/head.png");
		Activity viewer = AppRun.next(article);
		assertTrue(viewer instanceof ShowWebImageActivity);
		ImageView image = (ImageView) viewer.findViewById(R.id.show_webimage_imageview);
		AppRun.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
	}
}

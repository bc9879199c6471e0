/*
 * Drives the exclusive-news list: the first page and images, paging to the end, pull-to-refresh
 * back to the first page, and opening an article. A second test checks that paging another list
 * does not stop this list from loading its own next page. The titles helper lists the article
 * titles in adapter order. The scrollToEnd and frame helpers stand in for the layout pass the host
 * would run. The touch helper sends single finger events for the pull gesture.
 */
package com.torvaro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.activity.WebFragmentActivity;
import com.torvaro.model.DujiazixunMode;

/** 独家资讯：头部和列表，滑到底加载下一页，下拉刷新，点一行读文章 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void newsPagesRefreshAndArticle() {
		// Touch mode makes the list handle the synthetic events as finger input.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);// 用手指操作的屏幕
		Activity main = AppRun.start();
		ListView list = (ListView) main.findViewById(R.id.listView_information_fragment);
		AppRun.waitFor(() -> titles(list).length() > 0);
		// The header shows the first article, and titles lists only the rows after it.
		assertTrue(AppRun.texts(list).startsWith("下半年行情展望\n"));// 头部是第一条
		assertEquals("新手如何读财报|券商龙头的业绩拐点|券商板块的机会|", titles(list));
		// 头部和各行的图片由 Volley 稍后交给界面（时钟要走）
		AppRun.waitFor(() -> ((ImageView) main.findViewById(R.id.imgHead)).getDrawable() != null
				&& ((ImageView) list.getChildAt(list.getChildCount() - 2).findViewById(R.id.img_exclusive_news_list_item)).getDrawable() != null);
		scrollToEnd(list);
		// The second page adds one title, for four in total.
		AppRun.waitFor(() -> titles(list).endsWith("新能源车产业链梳理|"));
		assertEquals("新手如何读财报|券商龙头的业绩拐点|券商板块的机会|新能源车产业链梳理|", titles(list));
		scrollToEnd(list);
		AppRun.waitFor(() -> "已加载全部！".equals(ShadowToast.getTextOfLatestToast()));
		// Paging again only shows the last-page toast, and the count stays at four.
		assertEquals(4, titles(list).split("\\|").length);

		list.setSelection(0);
		// setSelection does not lay out by itself. The frame call lays out the list so the top row
		// is in place before the drag starts.
		frame(list);
		// The drag runs from y=0 to y=400 in steps of 50: DOWN at 0, MOVE at 50 through 350, and
		// UP at 400, nine events in all.
		for (int y = 0; y <= 400; y += 50) {// 手指从上往下拉
			touch(list, y == 0 ? MotionEvent.ACTION_DOWN : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, y);
		}
		// The refresh reloads only the first page, so the fourth title disappears.
		AppRun.waitFor(() -> titles(list).equals("新手如何读财报|券商龙头的业绩拐点|券商板块的机会|"));

		AppRun.tapRow(list, "新手如何读财报");
		Activity web = AppRun.next(main);
		assertTrue(web instanceof WebFragmentActivity);
		AppRun.waitFor(() -> AppRun.texts(web.findViewById(R.id.tv_title_web)).equals("新手如何读财报\n"));
		assertEquals("2015-08-08\n", AppRun.texts(web.findViewById(R.id.tv_date_web)));
		WebView body = (WebView) web.findViewById(R.id.webView111_information);
		String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
		// The html is passed as the message so a failure shows the body. The image width check
		// confirms images are scaled to the screen width.
		assertTrue(html, html.contains("资产负债表") && html.contains("width=\"100%\""));// 图片按屏宽
	}

	@Test
	public void newsLoadsItsOwnNextPageAfterAnotherListWasPaged() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Activity main = AppRun.login(AppRun.start(), "hkx_du", "111111");
		ListView list = (ListView) main.findViewById(R.id.listView_information_fragment);
		AppRun.waitFor(() -> titles(list).length() > 0);
		// 独家资讯还开着，去红K线 → 最热文章翻两页
		main.findViewById(R.id.layout_hongkxian_left_fragment).performClick();
		AppRun.next(main).findViewById(R.id.hongren_head_tiaoguo).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.licai_zuirewenzhang) != null);
		main.findViewById(R.id.licai_zuirewenzhang).performClick();
		Activity hot = AppRun.next(main);
		ListView hotList = (ListView) hot.findViewById(R.id.zuirewenzhang_listview);
		AppRun.waitFor(() -> {
			// Each poll moves the selection near the end again, so every check can trigger another
			// page until more than nine entries are loaded.
			hotList.setSelection(hotList.getAdapter().getCount() - 2);
			return hotList.getAdapter().getCount() > 9;
		});
		// The hot-article screen is finished before switching back to the news list, which must
		// still load its own next page.
		hot.finish();
		main.findViewById(R.id.layout_information_left_fragment).performClick();
		scrollToEnd(list);
		AppRun.waitFor(() -> titles(list).endsWith("新能源车产业链梳理|"));
	}

	/**
	 * Only DujiazixunMode items are counted, so header and footer entries are skipped. Each title
	 * ends with "|", and an empty list gives "".
	 */
	static String titles(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int p = 0; p < list.getCount(); p++) {
			if (list.getItemAtPosition(p) instanceof DujiazixunMode) {
				sb.append(((DujiazixunMode) list.getItemAtPosition(p)).getTitle()).append('|');
			}
		}
		return sb.toString();
	}

	/** 滑到最后一行：列表重新排版时看到底部，就加载下一页 */
	static void scrollToEnd(ListView list) {
		// The selection jumps to the last position. The list only notices the end during the
		// layout that frame forces.
		list.setSelection(list.getCount() - 1);
		frame(list);
	}

	/** 宿主的一帧：按原来的大小重新量、排版 */
	static void frame(View v) {
		// The view is re-measured at its current width and height, exactly, and laid out at the
		// same bounds. A view of size zero stays zero.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// The event's down and event times are both now, x is fixed at 50, and meta state is 0.
		MotionEvent e = MotionEvent.obtain(t, t, action, 50, y, 0);
		v.dispatchTouchEvent(e);
		// The event goes back to the pool once dispatch has returned.
		e.recycle();
	}
}

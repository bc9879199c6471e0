/*
 * Checks where each activity entry leads: the activity list opened from the left menu, with and
 * without a login, and the latest-activities screen on the red K-line home, which first asks for a
 * login. The tap helper waits for a two-entry list, taps one row, and returns the web page it
 * opens. The url helper reads the address that page loaded. The expected address carries a uid
 * query only after a login, and the final test switches the backend's activity data off to get the
 * empty notice.
 */
package com.torvaro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.ZuixinHuodongActivity;

/** 活动：左侧菜单的活动列表，红K线的最新活动，活动页带上 uid；没有活动时的提示 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * This is the prefix shared by the activity pages. The tests append the page number, ".php",
	 * and "?uid=" plus the user id once someone is logged in.
	 */
	static final String PAGE = "http://www.weekly-news.example/interface_android/activity_";

	/** 等列表出来，点第 row 行，返回打开的活动页 */
	static Activity tap(Activity from, int listId, int row) {
		// The list must exist and hold exactly two entries, so row can only be 0 or 1 with this
		// test data.
		AppRun.waitFor(() -> from.findViewById(listId) != null && ((ListView) from.findViewById(listId)).getCount() == 2);
		ListView list = (ListView) from.findViewById(listId);
		// A fresh row view is built through the adapter and passed to performItemClick, with both
		// position and id set to row.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		Activity page = AppRun.next(from);
		assertTrue(page instanceof ActivityFragment_WebView);
		// Every activity page shows the same title, "活动", followed by a line break.
		assertEquals("活动\n", AppRun.texts(page.findViewById(R.id.pay_textView1)));
		return page;
	}

	static String url(Activity page) {
		// Robolectric's WebView shadow keeps the last URL passed to loadUrl.
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void activitiesList() {
		Activity main = AppRun.start();
		main.findViewById(R.id.layout_huodong_left_fragment).performClick();
		// Without a login, row 1 opens page 2 with no uid query.
		assertEquals(PAGE + "2.php", url(tap(main, R.id.activity_id, 1)));
		main = AppRun.login(main, "dingyue", "dy2016");
		main.findViewById(R.id.layout_huodong_left_fragment).performClick();
		// After the login, row 0 opens page 1 with the logged-in user's uid appended.
		assertEquals(PAGE + "1.php?uid=10060", url(tap(main, R.id.activity_id, 0)));
	}

	@Test
	public void latestActivitiesFromHongKxian() {
		Activity main = AppRun.start();
		main.findViewById(R.id.layout_hongkxian_left_fragment).performClick();
		AppRun.next(main).findViewById(R.id.hongren_head_tiaoguo).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.licai_zuixinhuodong) != null);
		main.findViewById(R.id.licai_zuixinhuodong).performClick();
		// Being logged out shows a dialog instead of the screen. Its confirm button leads to the
		// login screen, which AppRun.login completes.
		assertTrue(AppRun.dialogShows("请您先登录！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// The login returns a new main activity, so m replaces main for the rest of the test.
		Activity m = AppRun.login(AppRun.next(main), "dingyue", "dy2016");
		AppRun.waitFor(() -> m.findViewById(R.id.licai_zuixinhuodong) != null);
		m.findViewById(R.id.licai_zuixinhuodong).performClick();
		Activity latest = AppRun.next(m);
		assertTrue(latest instanceof ZuixinHuodongActivity);
		assertEquals(PAGE + "1.php?uid=10060", url(tap(latest, R.id.huodong_activity_id, 0)));
	}

	@Test
	public void noActivitiesNotice() {
		// This static backend flag makes the activity list come back empty. The finally block
		// resets it so that later tests in the same run see activities again.
		backend.XmlApi.activitiesOff = true;
		try {
			Activity main = AppRun.start();
			main.findViewById(R.id.layout_huodong_left_fragment).performClick();
			AppRun.waitFor(() -> main.findViewById(R.id.activity_fragment_textview) != null
					&& main.findViewById(R.id.activity_fragment_textview).getVisibility() == View.VISIBLE);
			// When there are no activities, the notice text is shown and the list is removed from
			// layout.
			assertEquals(View.GONE, main.findViewById(R.id.activity_id).getVisibility());
		} finally {
			backend.XmlApi.activitiesOff = false;
		}
	}
}

/*
 * Covers the subscription centre and my subscriptions, which share one layout, so both screens can
 * sit in frame_center with one of them hidden. shown picks a control from the visible child only,
 * and grid waits until the visible grid holds the expected number of issues. back replays pause
 * then resume, after which the centre's grid shows the year chosen in ShaixuanActivity. A guest
 * gets a login prompt, a buy can fail, an owned issue opens its contents and then an article, a
 * user short of coins is sent to recharge, and my subscriptions ignores the centre's year filter.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solvavik.R;
import com.torvaro.AppRun;

/** 订阅中心：期刊按年份，筛选，未登录先登录，红币购买（替身不付款），目录；我的订阅 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

	/** 中间显示着的订阅中心或我的订阅的期刊格子，等它显示出 n 本 */
	static GridView grid(Activity main, int n) {
		// grid(main) is looked up again on each poll, because the visible grid changes when the
		// centre switches screens.
		AppRun.waitFor(() -> grid(main) != null && grid(main).getCount() == n);
		return grid(main);
	}

	static GridView grid(Activity main) {
		View g = shown(main, R.id.pull_refresh_grid);
		// PullToRefreshGridView wraps the real GridView, and getRefreshableView returns it. Null
		// means no visible screen has the grid.
		return g == null ? null : ((PullToRefreshGridView) g).getRefreshableView();
	}

	/** 中间显示着的界面里的控件（订阅中心和我的订阅用同一个布局，隐藏的那个也在） */
	static View shown(Activity main, int id) {
		ViewGroup centre = (ViewGroup) main.findViewById(R.id.frame_center);
		for (int i = 0; i < centre.getChildCount(); i++) {
			// A child counts only if it is visible and contains the id. This skips the hidden
			// screen built from the same layout, and the result is null when no visible child has
			// it.
			if (centre.getChildAt(i).getVisibility() == View.VISIBLE && centre.getChildAt(i).findViewById(id) != null) {
				return centre.getChildAt(i).findViewById(id);
			}
		}
		return null;
	}

	/** 回到这个界面：宿主先暂停、再恢复它 */
	static void back(Activity a) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(a);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
	}

	@Test
	public void subscriptionCentre() {
		Activity main = AppRun.start();
		main.findViewById(R.id.layout_subscribeCenter_left_fragment).performClick();
		// Unfiltered, the centre shows 6 issues. A guest tapping one gets the login prompt instead
		// of a buy dialog.
		AppRun.tapRow(grid(main, 6), "2015年第32期");
		assertTrue(AppRun.dialogShows("请您先登录！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// Login returns a new main activity, and its grid is kept in g for the checks that follow.
		main = AppRun.login(AppRun.next(main), "dingyue", "dy2016");
		GridView g = grid(main, 6);

		main.findViewById(R.id.shaixuan).performClick();
		Activity years = AppRun.next(main);
		assertTrue(years instanceof ShaixuanActivity);
		ListView yl = (ListView) years.findViewById(R.id.shaixuanlistview);
		assertEquals("2015\n2014\n2013\n", AppRun.texts(yl));
		AppRun.tapRow(yl, "2015");
		assertTrue(years.isFinishing());
		back(main);
		// After the screen resumes, the 2015 filter leaves 3 issues in the same grid object.
		AppRun.waitFor(() -> g.getCount() == 3);

		AppRun.tapRow(g, "2015年第32期");
		// Confirming the 10-coin purchase brings up the exchange-failed dialog, and buy_1
		// dismisses it.
		assertTrue(AppRun.dialogShows("将消耗10红币购买这本刊"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		AppRun.waitFor(() -> AppRun.dialogShows("兑换失败，请重试！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();

		// This issue is already owned, since my subscriptions lists it, so tapping it opens the
		// contents directly.
		AppRun.tapRow(g, "2015年第31期");
		Activity toc = AppRun.next(main);
		assertTrue(toc instanceof ArticleMessage);
		assertEquals("订阅中心\n", AppRun.texts(toc.findViewById(R.id.subscribe_item_title_textView1)));
		ExpandableListView elv = (ExpandableListView) toc.findViewById(R.id.ExpandableListView);
		AppRun.waitFor(() -> elv.getExpandableListAdapter() != null && elv.getExpandableListAdapter().getGroupCount() == 6);
		assertEquals("券商板块的机会", elv.getExpandableListAdapter().getChild(0, 0));
		elv.expandGroup(0);
		// Group 0 is expanded first so its first child has a flat list position. Clicking that
		// position opens the article with idnumber 1004.
		int p = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		elv.performItemClick(null, p, 0);
		Activity read = AppRun.next(toc);
		assertTrue(read instanceof WebFragmentForInvestment);
		assertEquals("1004", read.getIntent().getStringExtra("idnumber"));
	}

	@Test
	public void tooFewRedCoinsLeadToRecharge() {
		Activity main = AppRun.login(AppRun.start(), "qiongren", "qr2016");
		main.findViewById(R.id.layout_subscribeCenter_left_fragment).performClick();
		AppRun.tapRow(grid(main, 6), "2015年第32期");
		// Confirming a purchase with too few coins shows the shortage dialog, and its confirm
		// opens RechargeActivity.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		assertTrue(AppRun.dialogShows("您的红币不足！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		assertTrue(AppRun.next(main) instanceof RechargeActivity);
	}

	@Test
	public void mySubscriptionsListEveryYearWhateverTheCentreFilters() {
		Activity main = AppRun.login(AppRun.start(), "dingyue", "dy2016");
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_01).performClick();
		GridView g = grid(main, 2);
		assertEquals("2015年第31期\n", AppRun.texts(g.getAdapter().getView(0, null, g)));
		assertEquals("2014年第52期\n", AppRun.texts(g.getAdapter().getView(1, null, g)));

		main.findViewById(R.id.layout_subscribeCenter_left_fragment).performClick();
		grid(main, 6);
		// The filter button is taken from the visible screen, because the hidden screen has a
		// button with the same id.
		shown(main, R.id.shaixuan).performClick();
		Activity years = AppRun.next(main);
		AppRun.tapRow((ListView) years.findViewById(R.id.shaixuanlistview), "2013");
		back(main);
		// Filtering the centre to 2013 leaves one issue.
		grid(main, 1);
		// 我的订阅没有筛选：仍列出买过的每一期
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_01).performClick();
		AppRun.tapRow(grid(main, 2), "2014年第52期");
		Activity toc = AppRun.next(main);
		// The contents screen shows which screen it came from, and the issue opened from there.
		assertEquals("我的订阅\n", AppRun.texts(toc.findViewById(R.id.subscribe_item_title_textView1)));
		assertEquals("2014年第52期\n", AppRun.texts(toc.findViewById(R.id.subscribe_textview_time)));
	}
}

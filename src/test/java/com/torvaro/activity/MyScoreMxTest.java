/*
 * Checks the red-coin page that opens from the right menu. A guest gets a login prompt, and a
 * logged-in user sees the balance and the spent, earned and task lists. The daily check-in adds
 * coins once a day, and reopening the page reloads the balance from the backend. A second test
 * opens the level rules from the red K-line personal page and closes them with their back image.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import backend.AccountApi;

import com.solvavik.R;
import com.torvaro.AppRun;

/** 我的红币（MyScoreMxActivity，一个 Fragment）和等级规则（DengjiGuihua） */
@RunWith(RobolectricTestRunner.class)
public class MyScoreMxTest {

	@Test
	public void redCoinsShowBalanceHistoryAndTasks() throws Exception {
		Activity main = AppRun.start();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_03).performClick();
		// The page is a fragment loaded into the main activity, so the button is looked up on main
		// and polled until it is inflated.
		AppRun.waitFor(() -> main.findViewById(R.id.jilu_chongzhi_button_1) != null);
		main.findViewById(R.id.jilu_chongzhi_button_1).performClick();
		assertTrue(AppRun.dialogShows("请您先登录"));
		// Confirming the prompt opens the login screen, and logging in there returns the activity
		// me that shows the page.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		Activity me = AppRun.login(AppRun.next(main), "touzi", "tz2015");
		AppRun.waitFor(() -> me.findViewById(R.id.hongbirenwu_listview_2) != null);
		ListView spent = (ListView) me.findViewById(R.id.myscoreyap_ListView_2_1);
		ListView earned = (ListView) me.findViewById(R.id.myscorepay_ListView_2_2);
		ListView tasks = (ListView) me.findViewById(R.id.hongbirenwu_listview_2);
		// The three lists fill from background requests, so the test waits for all of them before
		// reading any.
		AppRun.waitFor(() -> spent.getCount() > 0 && earned.getCount() > 0 && tasks.getCount() > 0);
		assertTrue(AppRun.texts(me.findViewById(R.id.frame_center)).startsWith("我的红币：\n1000\n"));
		assertTrue(AppRun.texts(spent).contains("购买赢家策略\n2025-05-01 10:00:00\n-900"));
		me.findViewById(R.id.my_score_get).performClick();
		// The earned row is built straight from the adapter, so it can be read even if the list
		// has not laid it out yet.
		assertTrue(AppRun.texts(earned.getAdapter().getView(0, null, earned)).contains("充值\n2025-04-30 20:00:00\n+1000"));
		me.findViewById(R.id.my_score_renwu).performClick();
		assertEquals(4, tasks.getCount());
		// The first check-in adds 5 coins, 1000 to 1005. A second tap on the same day is refused
		// with its own dialog.
		AppRun.tapRow(tasks, "签到");
		AppRun.waitFor(() -> AppRun.dialogShows("签到成功，获得5红币！"));
		AppRun.waitFor(() -> shownScore(me).equals("1005"));
		AppRun.tapRow(tasks, "签到");
		AppRun.waitFor(() -> AppRun.dialogShows("今日已签到！"));
		AppRun.tapRow(tasks, "完善手机号");
		assertTrue(AppRun.next(me) instanceof BangdingShoujihao);
		// 红币在别处变了：再打开我的红币，显示它自己取回的数
		AccountApi.set("10030", "totalscore", "1010");
		me.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		me.findViewById(R.id.right_menu_03).performClick();
		AppRun.waitFor(() -> shownScore(me).equals("1010"));
	}

	private static String shownScore(Activity main) {
		TextView score = (TextView) main.findViewById(R.id.my_score_id);
		// The score is null while the page is not yet inflated, and returning "" keeps the equals
		// checks in waitFor from throwing.
		return score == null ? "" : score.getText().toString();
	}

	@Test
	public void levelRulesOpenFromMyPage() {
		Activity main = AppRun.liCai("touzi", "tz2015");
		main.findViewById(R.id.licai_wo).performClick();
		Activity wo = AppRun.next(main);
		AppRun.waitFor(() -> wo.findViewById(R.id.dengjiguize) != null);
		wo.findViewById(R.id.dengjiguize).performClick();
		Activity rules = AppRun.next(wo);
		assertTrue(rules instanceof DengjiGuihua);
		assertTrue(AppRun.texts(rules.getWindow().getDecorView()).startsWith("等级规划"));
		rules.findViewById(R.id.dengjiguize_goback_imageView3).performClick();
		assertTrue(rules.isFinishing());
	}
}

/*
 * Tests the 红K线 "我" screen and what it leads to: profile counts, the followed-authors grid, the
 * reader's own articles, the coin tasks with their ledger, and avatar upload. wo logs in, opens 我
 * and waits until the profile name view exists, because the screen builds its views after loading.
 * Entry checks read the recorded start intent instead of launching the screen. Deeper flows use
 * open, which taps and then follows the new activity with AppRun.next. Server-side results are
 * checked by reading the backend back, through LiCaiListsTest.follows or the app's Json parser.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.jiexi.Json;

/** 红K线的"我"：我的页面、管理订阅、我发布的文章、红币任务、资料设置（头像） */
@RunWith(RobolectricTestRunner.class)
public class LiCai_WoTest {

	/** 红K线首页点"我"，等资料出来 */
	private static Activity wo(String name, String password) {
		Activity main = AppRun.liCai(name, password);
		AppRun.waitFor(() -> main.findViewById(R.id.licai_wo) != null);
		main.findViewById(R.id.licai_wo).performClick();
		Activity wo = AppRun.next(main);
		AppRun.waitFor(() -> wo.findViewById(R.id.licai_wo_textView1) != null);
		return wo;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 点 id，返回打开的页面 */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return AppRun.next(from);
	}

	@Test
	public void myPageShowsProfileAndLeadsToItsScreens() {
		Activity wo = wo("hkx_du", "111111");
		assertEquals("红K线读者", text(wo, R.id.licai_wo_textView1));
		assertEquals("关 注 2", text(wo, R.id.licai_wo_shoucangshu));
		// entries and screens are parallel arrays. Tapping entries[i] must start screens[i].
		int[] entries = { R.id.dengjiguize, R.id.licai_wo_wodedingyue, R.id.licai_wo_fabu, R.id.licai_wo_jinbirenwu, R.id.licai_wo_imageView1 };
		Class<?>[] screens = { DengjiGuihua.class, LiCai_Wo_GuanLiDingYue.class, Wo_FaBu_Article.class, LiCai_Wo_HongBiRwnWu.class, LiCai_Wo_SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			wo.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(wo).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void followedAuthorsOpenAndUnfollow() throws Exception {
		Activity guanli = open(wo("hkx_guan", "666666"), R.id.licai_wo_wodedingyue);
		// The grid sits inside PullToRefreshGridView. Its adapter appears only after loading, so
		// it is null-checked before the count.
		AdapterView<?> grid = ((PullToRefreshGridView) guanli.findViewById(R.id.guanlidingyue_pull_refresh_grid)).getRefreshableView();
		AppRun.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		AppRun.tapRow(grid, "K线达人");
		assertEquals("10003", shadowOf(guanli).getNextStartedActivity().getStringExtra("ta_uid"));
		// While down is open, the follow-update endpoint is set up to answer 503 with an empty
		// body. The test waits for one request to reach it and lets 500 ms run. The unfollow tap
		// below still finds the 价值猎手 row, so the failed request left the grid unchanged.
		try (AppRun.ServerFails down = new AppRun.ServerFails("licai/update_user_attention.php", 503, "")) {
			grid.getAdapter().getView(AppRun.row(grid, "价值猎手"), null, grid).findViewById(R.id.guanliguanzhi_shanchu).performClick();
			AppRun.waitFor(() -> down.asked.get() == 1);
			AppRun.runFor(500);
		}
		grid.getAdapter().getView(AppRun.row(grid, "价值猎手"), null, grid).findViewById(R.id.guanliguanzhi_shanchu).performClick();
		AppRun.confirm("已取消关注");
		// A successful unfollow removes the author from the grid, leaving one entry.
		AppRun.waitFor(() -> grid.getAdapter().getCount() == 1);
		// 点了删除就返回：答复到时本页已关闭，不再弹框
		grid.getAdapter().getView(AppRun.row(grid, "K线达人"), null, grid).findViewById(R.id.guanliguanzhi_shanchu).performClick();
		// Finishing right after the tap means the reply reaches a closed screen. Reader 10036's
		// follow list must become empty, and no dialog may appear afterwards.
		guanli.finish();
		AppRun.waitFor(() -> LiCaiListsTest.follows("10036").isEmpty());
		AppRun.runFor(500);
		assertFalse(AppRun.dialogShows("已取消关注"));
	}

	@Test
	public void myArticleDeletedAfterConfirming() {
		Activity fabu = open(wo("hkx_xie", "555555"), R.id.licai_wo_fabu);
		ListView list = (ListView) fabu.findViewById(R.id.licai_wo_fabu_listview);
		AppRun.waitFor(() -> list.getAdapter().getCount() > 2);
		int p = AppRun.row(list, "我的第一篇红K线笔记");
		// The long press is fired through the list's listener with the row's real position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
		AppRun.confirm("您确定要删除这篇文章？");
		// The test treats the AssertionError that AppRun.row raises for a missing headline as the
		// article being gone.
		AppRun.waitFor(() -> {
			try {
				AppRun.row(list, "我的第一篇红K线笔记");
				return false;
			} catch (AssertionError gone) {
				return true;
			}
		});
	}

	@Test
	public void dailySignInFromTheTasksOnlyOnceThenInTheLedger() {
		Activity wo = wo("hkx_wo", "888888");
		Activity renwu = open(wo, R.id.licai_wo_jinbirenwu);
		renwu.findViewById(R.id.hongbirenwu_tv).performClick();
		ListView tasks = (ListView) renwu.findViewById(R.id.hongbirenwu_listview);
		// The task tab lists four tasks once loaded.
		AppRun.waitFor(() -> tasks.getAdapter().getCount() == 4);
		AppRun.tapRow(tasks, "签到");
		// The first sign-in shows a dialog with 确定 and not the already-signed-in text. A second
		// tap shows that text.
		AppRun.waitFor(() -> AppRun.dialogShows("确定"));
		assertFalse(AppRun.dialogShows("今日已签到！"));
		AppRun.tapRow(tasks, "签到");
		AppRun.waitFor(() -> AppRun.dialogShows("今日已签到！"));
		// A fresh tasks screen shows the earned-coin ledger. It must hold one entry: the login
		// sign-in with +5.
		Activity again = open(wo, R.id.licai_wo_jinbirenwu);
		again.findViewById(R.id.hongbirenwu_my_score_get).performClick();
		ListView got = (ListView) again.findViewById(R.id.hongbirenwu_myscorepay_ListView2);
		AppRun.waitFor(() -> got.getAdapter().getCount() == 1);
		String signedIn = AppRun.texts(got.getAdapter().getView(0, null, got));
		assertTrue(signedIn.contains("登录") && signedIn.contains("+5"));
	}

	@Test
	public void avatarPickedCroppedAndUploaded() throws Exception {
		Activity setting = open(wo("hkx_wo", "888888"), R.id.licai_wo_imageView1);
		AppRun.waitFor(() -> text(setting, R.id.licai_wo_setting_nickname_textview).equals("设置资料的读者"));
		setting.findViewById(R.id.licai_wo_setting_head).performClick();
		// In the dialog opened by the head view, tv_alterdialog_close is the button that starts
		// the picker activity whose result is delivered below.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_close).performClick();
		// A 20 by 20 PNG in the app cache serves as the picked image.
		File png = new File(setting.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the picker with the PNG's file URI. The screen then starts the crop action,
		// which receives a 150 by 150 bitmap in its data extra.
		shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Intent crop = shadowOf(setting).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(setting).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// The upload is complete once the backend's profile for uid 10038 reports an icon path
		// containing photo.php.
		AppRun.waitFor(() -> Json.get_LiCai_Wo_JSONObject("http://www.api.example/interface_android/licai/my_info.php?uid=10038&action=info")
				.get(0).getLiCai_Wo_icon().contains("photo.php"));
	}
}

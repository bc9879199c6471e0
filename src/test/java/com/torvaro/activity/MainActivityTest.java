/*
 * Drives the main screen under Robolectric: each test starts the app through AppRun, taps menu
 * rows, buttons, keys and dialogs, and then reads the title text, the fragment on top of
 * frame_center and the one visible child of that frame. The helpers title, top and shown read that
 * state, so a test can check that the screen the user sees is the one the fragment manager last
 * added. After each test, settle drains the shared AsyncTask pool. The update test changes the
 * shared backend version map and puts it back in a finally block.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.AccountApi;

import org.afinal.simplecache.ACache;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.solvavik.R;
import com.tencent.android.tpush.XGPushManager;
import com.torvaro.AppRun;
import com.torvaro.MagezineApplication;
import com.torvaro.fragment.ActivitiesFragment;
import com.torvaro.fragment.InvestmentMainFragment;
import com.torvaro.fragment.LiCaiFragment;
import com.torvaro.fragment.SettingActivity;
import com.torvaro.fragment.SubscribeFragment;
import com.torvaro.model.ExclusiveInformationItem;

/** MainActivity 自己的事，从 LogoActivity 启动起：中间屏、左右菜单、手势引导、推送和网络、更新、自动登录、退出 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** 等中间屏的后台任务做完再结束，免得它们的结果落到下一个测试里 */
	@After
	public void settle() {
		// AsyncTask.THREAD_POOL_EXECUTOR is typed as a plain Executor, so it is cast to reach the
		// active count and the queue. When both are empty, no task is running or pending, so none
		// can post a result into the activities of the next test.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		AppRun.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
	}

	@Test
	public void loginPromptReturnsToTheScreenItCameFrom() {
		// AppRun.liCai logs in from the red K-line screen. After the login prompt the user must
		// land back on LiCaiFragment, not on the news screen, and its view must be the one visible
		// in the centre.
		Activity main2 = AppRun.liCai("qiehuan", "qh2015");
		assertEquals("红k线", title(main2));
		assertEquals(LiCaiFragment.class, top(main2).getClass());
		assertSame(top(main2).getView(), shown(main2));
	}

	@Test
	public void leftMenuSwitchesTheCentreScreen() {
		Activity main = AppRun.start();
		View news = shown(main);
		// Each row holds a left-menu item id, the title text it must produce and the fragment
		// class that must end up on top of frame_center.
		Object[][] rows = { { R.id.layout_investment_left_fragment, "投资专享", InvestmentMainFragment.class },
				{ R.id.layout_subscribeCenter_left_fragment, "订阅中心", SubscribeFragment.class },
				{ R.id.layout_Selfsetting_left_fragment, "设置", SettingActivity.class },
				{ R.id.layout_huodong_left_fragment, "活动", ActivitiesFragment.class },
				{ R.id.layout_hongkxian_left_fragment, "红k线", LiCaiFragment.class } };
		for (Object[] row : rows) {
			// The left menu is opened again before every row, because picking a row closes it.
			main.findViewById(R.id.main_img_menu_invertment_frag).performClick();
			assertTrue(menu(main).isMenuShowing());
			main.findViewById((Integer) row[0]).performClick();
			// Fragment transactions commit asynchronously, so the main looper is idled before the
			// title and the fragment are read.
			ShadowLooper.idleMainLooper();
			assertFalse(menu(main).isMenuShowing());
			assertEquals(row[1], title(main));
			assertEquals(row[2], top(main).getClass());
			// top is the fragment added last and shown is the only visible child. Matching them
			// proves the earlier screens were hidden rather than left visible on top of each
			// other.
			assertSame(top(main).getView(), shown(main));
		}
		// 红K线第一次进入时还打开“大家关注的红人”
		assertEquals(RenQiPaiHang.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The news view captured before the loop must come back as the same object, so switching
		// to news reuses its screen instead of building a new one.
		main.findViewById(R.id.layout_information_left_fragment).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("独家资讯", title(main));
		assertSame(news, shown(main));
		// 打开一篇文章，再从菜单回到已有的一屏
		ExclusiveInformationItem item = new ExclusiveInformationItem();
		item.title = "一篇独家文章";
		item.pubDate = "2016-05-20";
		item.description = "<p>正文</p>";
		((MainActivity) main).gotoWebFragment(item);
		ShadowLooper.idleMainLooper();
		assertTrue(AppRun.texts(shown(main)).contains("一篇独家文章"));
		main.findViewById(R.id.layout_information_left_fragment).performClick();
		ShadowLooper.idleMainLooper();
		assertSame(news, shown(main));
	}

	@Test
	public void rightMenuShowsTheAccountAndItsLoginRowLandsOnTheNews() {
		Activity main = AppRun.start();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		assertTrue(menu(main).isSecondaryMenuShowing());
		// Before login the right menu shows the login row and hides the user name.
		assertTrue(main.findViewById(R.id.right_menu_login).isShown());
		assertFalse(main.findViewById(R.id.right_username).isShown());
		// AppRun.login returns a new main activity, and that activity must open on the news
		// screen.
		Activity main2 = AppRun.login(main, "qiehuan", "qh2015");
		assertEquals("独家资讯", title(main2));
		assertSame(top(main2).getView(), shown(main2));
		main2.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		String texts = AppRun.texts(main2.findViewById(R.id.id_right_menu_frame));
		// The whole menu text is passed as the failure message. It must start with the account
		// line and the reader-type line, and contain a line that is exactly 66.
		assertTrue(texts, texts.startsWith("账号：qiehuan\n换号读者\n") && texts.contains("\n66\n"));
		assertFalse(main2.findViewById(R.id.right_menu_login).isShown());
		// A second tap on the same title-bar button closes the secondary menu again.
		main2.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		assertFalse(menu(main2).isSecondaryMenuShowing());
	}

	@Test
	public void changeAccountShowsTheNewsOnceAndKeepsTheChosenScreen() {
		Activity main = AppRun.start();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		// right_menu_05 opens another activity. AppRun.next fetches it, and logging in there
		// yields main2, which must open on news with the left menu closed.
		main.findViewById(R.id.right_menu_05).performClick();
		Activity main2 = AppRun.login(AppRun.next(main), "qiehuan", "qh2015");
		assertEquals("独家资讯", title(main2));
		assertSame(top(main2).getView(), shown(main2));
		assertFalse(menu(main2).isMenuShowing());
		main2.findViewById(R.id.layout_subscribeCenter_left_fragment).performClick();
		// 用户从别的页面回到主界面
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main2);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main2);
		ShadowLooper.idleMainLooper();
		assertEquals("订阅中心", title(main2));
		assertEquals(SubscribeFragment.class, top(main2).getClass());
		assertSame(top(main2).getView(), shown(main2));
	}

	@Test
	public void gestureGuideShowsOnlyUntilTapped() {
		Activity main = AppRun.start();
		// On first start the parent of main_activity_ll holds a second child, the gesture guide.
		// Tapping the guide removes it, and a later start shows one child only, so the dismissal
		// lasts across starts.
		ViewGroup content = (ViewGroup) main.findViewById(R.id.main_activity_ll).getParent();
		assertEquals(2, content.getChildCount());
		content.getChildAt(1).performClick();
		assertEquals(1, content.getChildCount());
		Activity again = AppRun.start();
		assertEquals(1, ((ViewGroup) again.findViewById(R.id.main_activity_ll).getParent()).getChildCount());
	}

	@Test
	public void registersPushAndFollowsTheNetwork() {
		// The static flag is cleared first, so the assertion proves that this start did the push
		// registration.
		XGPushManager.registered = false;
		Activity main = AppRun.start();
		assertTrue(XGPushManager.registered);
		assertTrue(MagezineApplication.internettype);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the broadcast must flip internettype to false. waitFor is used
		// because the receiver's update is not checked to be synchronous.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRun.waitFor(() -> !MagezineApplication.internettype);
	}

	@Test
	public void newerVersionAsksToUpdateAndForcedOneCannotBeDismissed() {
		AppRun.backend();
		Map<String, String> version = backend.XmlApi.version;
		try {
			// versionid 2 makes the backend report a newer version. In this test isneed 0 gives
			// the optional dialog and isneed 1 gives the forced one.
			version.put("versionid", "2");
			version.put("isneed", "0");
			Activity main = AppRun.start();
			AlertDialog optional = dialog("检测到新版本,是否下载更新?");
			// tv_alterdialog_buy_1 accepts the update, which starts NotificationUpdateActivity and
			// dismisses the dialog.
			optional.getWindow().findViewById(R.id.tv_alterdialog_buy_1).performClick();
			assertEquals(NotificationUpdateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertFalse(optional.isShowing());
			version.put("isneed", "1");
			AppRun.start();
			AlertDialog forced = dialog("检测到重大更新，请更新至新版本！");
			// Pressing back on the forced dialog must leave it showing.
			forced.onBackPressed();
			assertTrue(forced.isShowing());
		} finally {
			// The values are restored in finally, so a failed assertion does not leave later tests
			// facing a newer version.
			version.put("versionid", "1");
			version.put("isneed", "0");
		}
	}

	@Test
	public void autoLoginKeepsTheServersScore() throws Exception {
		Activity main = AppRun.start();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_login).performClick();
		Activity login = AppRun.next(main);
		// Ticking remember-password before login is what saves auto_check_result, which a later
		// start needs in order to log in by itself.
		login.findViewById(R.id.checkBox_remember_password).performClick();
		AppRun.login(login, "zidong", "zd2015");
		SharedPreferences sp = AppRun.app().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		AppRun.waitFor(() -> sp.getBoolean("auto_check_result", false));
		// 红币在别处变了（服务器上）；下次启动时自动登录取回它
		AccountApi.set("10021", "totalscore", "70");
		Activity next = AppRun.start();
		// 等这次启动的自动登录取回新的红币（上一个 MainActivity 的线程也会写 loginType）
		AppRun.waitFor(() -> "70".equals(sp.getString("totalscore", "")) && MagezineApplication.loginType.equals("yidenglu"));
		next.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		assertEquals("70", ((TextView) next.findViewById(R.id.right_score)).getText().toString());
		assertTrue(next.findViewById(R.id.right_username).isShown());
	}

	@Test
	public void skippingOrTappingTheSplashAdLeavesNoTimerBehind() {
		AppRun.start();// 第一次启动：引导页，开屏广告存进缓存
		AppRun.waitFor(() -> "1".equals(ACache.get(AppRun.app()).getAsString("logo_guanggao_state")));
		// Once the ad is cached, a new LogoActivity leads to Logo_Guanggao. Tapping skip must go
		// on to MainActivity.
		Activity ad = AppRun.next(Robolectric.buildActivity(LogoActivity.class).setup().get());
		assertTrue(ad instanceof Logo_Guanggao);
		ad.findViewById(R.id.logo_guanggao_tiaoguo).performClick();
		assertTrue(AppRun.next(ad) instanceof MainActivity);
		// 点广告：打开它的网页，计时器不再把首页开在网页上面
		Activity tapped = AppRun.next(Robolectric.buildActivity(LogoActivity.class).setup().get());
		// Tapping the ad image itself opens ActivityFragment_WebView instead of the main screen.
		tapped.findViewById(R.id.logo_guanggao).performClick();
		assertTrue(AppRun.next(tapped) instanceof ActivityFragment_WebView);
		// 3500 ms covers the ad screen's 3-second timer with half a second to spare.
		long timerDone = System.currentTimeMillis() + 3500;
		AppRun.waitFor(() -> System.currentTimeMillis() > timerDone);// 广告页计时器的 3 秒过去
		// Once the timer has run out, neither ad screen may start anything more. The skipped one
		// already left, and the tapped one already opened the web page.
		assertNull(shadowOf(ad).getNextStartedActivity());
		assertNull(shadowOf(tapped).getNextStartedActivity());
	}

	@Test
	public void backAsksBeforeLeaving() {
		Activity main = AppRun.start();
		// The back key is sent through dispatchKeyEvent, the path a hardware key takes.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = dialog("您确定要退出红周刊么？");
		// tv_alterdialog_close dismisses the exit dialog, and the activity must then stay open.
		exit.getWindow().findViewById(R.id.tv_alterdialog_close).performClick();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}

	/** 等到显示这段文字的对话框 */
	private static AlertDialog dialog(String text) {
		// waitFor polls until some dialog shows the text. The latest AlertDialog is then taken to
		// be that dialog.
		AppRun.waitFor(() -> AppRun.dialogShows(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static SlidingMenu menu(Activity main) {
		return ((SlidingFragmentActivity) main).getSlidingMenu();
	}

	private static String title(Activity main) {
		return ((TextView) main.findViewById(R.id.main_textView_title)).getText().toString();
	}

	/** 最后加进中间区域的 fragment */
	private static Fragment top(Activity main) {
		return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_center);
	}

	/** 中间区域唯一显示着的那一屏 */
	private static View shown(Activity main) {
		// assertNull before each assignment fails the test as soon as a second visible child turns
		// up. The method returns null when no child is visible.
		ViewGroup centre = (ViewGroup) main.findViewById(R.id.frame_center);
		View shown = null;
		for (int i = 0; i < centre.getChildCount(); i++) {
			if (centre.getChildAt(i).getVisibility() == View.VISIBLE) {
				assertNull(shown);
				shown = centre.getChildAt(i);
			}
		}
		return shown;
	}
}

package com.torvaro.fragment;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.EditText;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.activity.LoginActivity;

/** 优惠代码：未登录先登录，空代码不发，发出的代码替身都不认 */
@RunWith(RobolectricTestRunner.class)
public class YouhuidaimaTest {

	static void open(Activity main) {
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_04).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.duihuan_btn) != null);
	}

	static void redeem(Activity main, String code) {
		((EditText) main.findViewById(R.id.youhui_edittext)).setText(code);
		main.findViewById(R.id.duihuan_btn).performClick();
	}

	@Test
	public void discountCode() {
		Activity main = AppRun.start();
		open(main);
		redeem(main, "ABC123");
		assertTrue(AppRun.dialogShows("请您先登录！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		Activity login = AppRun.next(main);
		assertTrue(login instanceof LoginActivity);
		main = AppRun.login(login, "dingyue", "dy2016");
		open(main);
		redeem(main, "");
		Activity m = main;
		AppRun.waitFor(() -> AppRun.dialogShows("兑换码不能为空"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// 之后订阅中心照常打开
		main.findViewById(R.id.layout_subscribeCenter_left_fragment).performClick();
		AppRun.waitFor(() -> m.findViewById(R.id.pull_refresh_grid) != null);
		open(main);
		redeem(main, "ABC123");
		AppRun.waitFor(() -> AppRun.dialogShows("优惠代码无效"));
	}
}

/*
 * Drives the account features through the real screens. The path starts from the main screen's
 * right-hand menu or the 红K线 pages and covers login, auto-login, sign-in, registration, password
 * recovery, phone binding, nickname editing, recharge and the logged-out banner. Each test starts
 * the app with AppRun.start or AppRun.liCai and follows each started screen with AppRun.next.
 * Accounts come from the backend with fixed passwords, and their server records are read back by
 * user id through AccountApi.user. SMS codes are taken from AccountApi.lastCode for the phone that
 * asked. Several tests close a screen before its server reply arrives, wait until the server holds
 * the change, let 500 ms run, and then check that no dialog appeared.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.MagezineApplication;
import com.torvaro.bannerview.ViewFlow;
import com.torvaro.fragment.LiCaiTest;
import com.solvavik.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import backend.AccountApi;

/** 右侧菜单的账号：登录、签到、注册、找回密码、绑定手机、修改资料、充值；红K线轮播图要求登录 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Opens the right-hand menu from its toolbar icon, then taps the given row. It returns the
	 * same main activity so the caller can pass it to AppRun.next and get whatever screen the row
	 * started.
	 */
	private static Activity rightMenu(Activity main, int row) {
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(row).performClick();
		return main;
	}

	/**
	 * Sets the field's text directly. No key events or input method are involved; the app only
	 * reads the text when a button is tapped.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Waits until the latest toast has exactly this text. A toast that only contains it does not
	 * match.
	 */
	private static void toast(String text) {
		AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * A fresh app start with the menu's login row tapped, which yields the login screen.
	 */
	private static Activity loginScreen() {
		return AppRun.next(rightMenu(AppRun.start(), R.id.right_menu_login));
	}

	/** 登录页 → 注册：填手机号和两遍密码，获取验证码 */
	private static Activity register(Activity login, String phone) {
		// Both password fields get "zc2016", so they match. The phone alone decides the reply: an
		// unused number gets a code, and a registered one is refused, as
		// registerRefusesAKnownPhoneAndFindPasswordAnUnknownOne shows.
		login.findViewById(R.id.zhuce_textView).performClick();
		Activity register = AppRun.next(login);
		type(register, R.id.et_phoneNumber_register_activity, phone);
		type(register, R.id.et_password_register, "zc2016");
		type(register, R.id.et_confirm_password_register_activity, "zc2016");
		register.findViewById(R.id.btn_getCode_register_activity).performClick();
		return register;
	}

	@Test
	public void rightMenuShowsTheAccountAndItsRowsReachTheirScreens() {
		Activity main = AppRun.start();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		// Logged out, the menu shows the login row and hides the username row.
		assertEquals(View.VISIBLE, main.findViewById(R.id.right_menu_login).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.right_username).getVisibility());
		// AppRun.login returns the activity the login lands on, and main is replaced by it.
		main = AppRun.login(main, "zhanghao", "zh2016");
		// main is reassigned, so the lambda needs this effectively final copy.
		Activity loggedIn = main;
		AppRun.waitFor(() -> loggedIn.findViewById(R.id.listView_information_fragment) != null);
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		String shown = AppRun.texts(main.findViewById(R.id.id_right_menu_frame));
		// The whole menu text is the failure message, so a failed check prints what the menu
		// actually held. texts ends each text with a newline, so the account line and the role
		// line must be adjacent.
		assertTrue(shown, shown.contains("账号：zhanghao\n账号读者\n") && shown.contains("88"));
		ImageView head = (ImageView) main.findViewById(R.id.right_fragment_heard_image);
		// The avatar arrives later from the backend. The test waits until it is a decoded bitmap
		// 120 pixels high rather than the placeholder drawable.
		AppRun.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight() == 120);
		TextView title = (TextView) main.findViewById(R.id.main_textView_title);
		// rows and titles are parallel arrays. Tapping rows[i] must switch the page inside main so
		// that the title reads titles[i]; no new activity is started.
		int[] rows = { R.id.right_menu_01, R.id.right_menu_02, R.id.right_menu_03, R.id.right_menu_04 };
		String[] titles = { "我的订阅", "我的收藏", "我的红币", "优惠代码" };
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(titles[i], title.getText().toString());
		}
		main.findViewById(R.id.right_chongzhi_1).performClick();
		// Recharge, bind-phone and about are separate activities, so each is picked up with
		// AppRun.next. main stays open behind them, so the menu rows remain clickable.
		assertTrue(AppRun.next(main) instanceof RechargeActivity);
		main.findViewById(R.id.right_menu_06).performClick();
		assertTrue(AppRun.next(main) instanceof BangdingShoujihao);
		main.findViewById(R.id.right_menu_07).performClick();
		assertTrue(AppRun.next(main) instanceof AboutActivity);
		// 切换账号：登录另一个账号，回到独家资讯
		main.findViewById(R.id.right_menu_05).performClick();
		// Row 05 opens the login screen. Logging in as fankui there lands on a main screen that
		// shows 独家资讯 and the new account in its menu.
		Activity other = AppRun.login(AppRun.next(main), "fankui", "fk2016");
		AppRun.waitFor(() -> true);
		assertEquals("独家资讯", ((TextView) other.findViewById(R.id.main_textView_title)).getText().toString());
		other.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		assertTrue(AppRun.texts(other.findViewById(R.id.id_right_menu_frame)).contains("账号：fankui\n反馈读者\n"));
	}

	@Test
	public void signInRewardsOnceADay() {
		Activity main = AppRun.login(AppRun.start(), "qiandao", "qd2016");
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		View button = main.findViewById(R.id.right_qiandao_1);
		button.performClick();
		// The first sign-in of the day rewards 5 coins. The menu score then reads 15, so this
		// account starts at 10.
		AppRun.waitFor(() -> AppRun.dialogShows("签到成功，获得5红币！"));
		TextView score = (TextView) main.findViewById(R.id.right_score);
		AppRun.waitFor(() -> score.getText().toString().equals("15"));// 菜单显示签到后的红币
		// Closes the reward dialog with its positive button before the button colour is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// R.color.huide is the colour the sign-in button takes once the reader has signed in
		// today.
		int grey = main.getResources().getColor(R.color.huide);
		AppRun.waitFor(() -> ((ColorDrawable) button.getBackground()).getColor() == grey);
		// Closing and reopening the menu must keep the button grey, so the signed-in state
		// outlives a menu refresh.
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		assertEquals(grey, ((ColorDrawable) button.getBackground()).getColor());
		// A second tap on the same day only shows the already-signed-in dialog.
		button.performClick();
		AppRun.waitFor(() -> AppRun.dialogShows("今日已签到！"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPasswordAndRemembersForAutoLogin() {
		Activity login = loginScreen();
		login.findViewById(R.id.btn_login_loginActivity).performClick();
		// The empty-field check shows its dialog at once, before any request, so no wait is
		// needed.
		assertTrue(AppRun.dialogShows("帐号或者密码不能为空"));
		type(login, R.id.et_username_login_activity, "zidong2");
		// zd2015 is the wrong password; the right one, zd2016, is used after the remember box is
		// ticked.
		type(login, R.id.et_password_login_activity, "zd2015");
		login.findViewById(R.id.btn_login_loginActivity).performClick();
		toast("用户名或密码错误，请重试！");
		login.findViewById(R.id.checkBox_remember_password).performClick();
		AppRun.login(login, "zidong2", "zd2016");
		// 登录后的 MainActivity 也自动登录一次：等它做完，再看下次启动自己的结果
		SharedPreferences sp = AppRun.app().getSharedPreferences("saveUserNamePwd", Context.MODE_PRIVATE);
		// The MainActivity reached by login runs its own auto-login and sets this flag. The test
		// waits for it and then removes it, so the next check sees only the result of the second
		// start.
		AppRun.waitFor(() -> sp.getBoolean("auto_check_result", false));
		sp.edit().remove("auto_check_result").commit();
		// The second start must log in by itself from the remembered name and password, which sets
		// the flag again and marks loginType as yidenglu.
		AppRun.start();// 再次启动应用：自动登录
		AppRun.waitFor(() -> sp.getBoolean("auto_check_result", false) && "yidenglu".equals(MagezineApplication.loginType));
	}

	@Test
	public void withoutANicknameTheMenuAsksForOneAndAnUntickedPasswordIsNotFilledInAgain() {
		Activity main = AppRun.login(loginScreen(), "niming", "nm2016");
		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		TextView nickname = (TextView) main.findViewById(R.id.right_nick_name);
		// Without a nickname the menu shows a prompt, and tapping it opens the profile settings.
		assertEquals("点击设置昵称！", nickname.getText().toString());
		nickname.performClick();
		assertTrue(AppRun.next(main) instanceof LiCai_Wo_SettingActivity);
		Activity login = AppRun.next(rightMenu(main, R.id.right_menu_05));
		// The remember box was never ticked for this account, so the login screen opened from row
		// 05 leaves the password empty.
		assertEquals("", ((TextView) login.findViewById(R.id.et_password_login_activity)).getText().toString());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() {
		Activity login = loginScreen();
		Activity register = register(login, "13700000077");
		toast("验证码已发送，请注意查收");
		// A made-up code is refused first; then the code the backend actually issued for this
		// phone is used.
		type(register, R.id.et_getcode_register_activity, "12345");
		register.findViewById(R.id.btn_register_submit).performClick();
		toast("验证码有误或过期");
		type(register, R.id.et_getcode_register_activity, AccountApi.lastCode("13700000077"));
		register.findViewById(R.id.btn_register_submit).performClick();
		// Registration succeeds with a dialog. Its close button leads on to the login screen,
		// where the new number and password log in.
		AppRun.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AppRun.dialog().findViewById(R.id.tv_alterdialog_close).performClick();
		AppRun.login(AppRun.next(register), "13700000077", "zc2016");
		assertEquals("yidenglu", MagezineApplication.loginType);
	}

	@Test
	public void findPasswordSetsTheNewPasswordToLogInWith() {
		Activity login = loginScreen();
		login.findViewById(R.id.tv_find_password).performClick();
		Activity find = AppRun.next(login);
		// 13700000052 is a known account, so a code is sent and the password can be reset to
		// xin2016.
		type(find, R.id.findpas_et_phoneNumber_register_activity, "13700000052");
		find.findViewById(R.id.findpas_btn_getCode_register_activity).performClick();
		toast("验证码已发送，请注意查收");
		type(find, R.id.findpas_et_getcode_register_activity, AccountApi.lastCode("13700000052"));
		type(find, R.id.findpas_et_password_register, "xin2016");
		type(find, R.id.findpas_et_confirm_password_register_activity, "xin2016");
		find.findViewById(R.id.findpas_btn_register_submit).performClick();
		toast("密码修改成功！");
		AppRun.login(AppRun.next(find), "13700000052", "xin2016");
		assertEquals("yidenglu", MagezineApplication.loginType);
	}

	@Test
	public void registerRefusesAKnownPhoneAndFindPasswordAnUnknownOne() {
		Activity login = loginScreen();
		// 13800000001 is already registered, so asking for a code is refused. The test then goes
		// back to the still-open login screen.
		Activity register = register(login, "13800000001");
		toast("用户名已存在");
		login.findViewById(R.id.tv_find_password).performClick();
		Activity find = AppRun.next(login);
		// 13700000099 has no account, so password recovery refuses it.
		type(find, R.id.findpas_et_phoneNumber_register_activity, "13700000099");
		find.findViewById(R.id.findpas_btn_getCode_register_activity).performClick();
		toast("用户名不存在");
	}

	@Test
	public void bindAPhoneNumberFromTheRightMenu() throws Exception {
		// Logs in as bangding and opens the bind-phone screen from menu row 06.
		Activity bind = AppRun.next(rightMenu(AppRun.login(AppRun.start(), "bangding", "bd2016"), R.id.right_menu_06));
		type(bind, R.id.bangding_back_et_1, "13700000053");
		bind.findViewById(R.id.bangding_huoquyanzhengma).performClick();
		toast("验证码已发送，请注意查收");
		type(bind, R.id.bangding_back_et_yanzhengma, AccountApi.lastCode("13700000053"));
		bind.findViewById(R.id.bangding_bt).performClick();
		toast("恭喜您，手机号绑定成功！");
		// After a successful bind the screen closes itself, and the server record for user 10053
		// holds the new number as tel.
		assertTrue(bind.isFinishing());
		assertEquals("13700000053", AccountApi.user("10053").get("tel"));
	}

	@Test
	public void editTheNicknameFromTheProfileSettings() throws Exception {
		// AppRun.liCai logs in as nicheng and lands on the 红K线 home page. The profile there
		// belongs to user 10054.
		Activity main = AppRun.liCai("nicheng", "nc2016");
		main.findViewById(R.id.licai_wo).performClick();
		Activity wo = AppRun.next(main);
		// The 我 screen fills in its views only after its data loads, so the test waits for the
		// view before tapping it.
		AppRun.waitFor(() -> wo.findViewById(R.id.licai_wo_textView3) != null);
		wo.findViewById(R.id.licai_wo_textView3).performClick();
		Activity settings = AppRun.next(wo);
		settings.findViewById(R.id.licai_wo_setting_nickname).performClick();
		Activity nickname = AppRun.next(settings);
		nickname.findViewById(R.id.licai_wo_setting_nickname_baocun).performClick();
		// Saving with an empty field only prompts for a nickname, without a request.
		assertTrue(AppRun.dialogShows("请输入新昵称"));
		type(nickname, R.id.new_nickname, "新昵称");
		nickname.findViewById(R.id.licai_wo_setting_nickname_baocun).performClick();
		AppRun.waitFor(() -> AppRun.dialogShows("恭喜您,昵称成功！"));
		assertEquals("新昵称", AccountApi.user("10054").get("nickname"));
		// tv_alterdialog_buy_1 dismisses the success dialog, which returns to the settings screen.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// 保存后马上返回：答复到时本页已关闭，不再弹框
		settings.findViewById(R.id.licai_wo_setting_nickname).performClick();
		Activity again = AppRun.next(settings);
		type(again, R.id.new_nickname, "又一个昵称");
		again.findViewById(R.id.licai_wo_setting_nickname_baocun).performClick();
		// The nickname screen is finished right after saving, so the reply arrives for a closed
		// screen. The test waits until the server stores the name, lets 500 ms run for any late
		// handling, and then checks that no success dialog appeared.
		again.finish();
		AppRun.waitFor(() -> "又一个昵称".equals(AccountApi.user("10054").get("nickname")));
		AppRun.runFor(500);
		assertFalse(AppRun.dialogShows("恭喜您"));
		// The phone row in settings opens the same bind-phone screen as the menu.
		settings.findViewById(R.id.licai_wo_setting_shoujihao).performClick();
		assertTrue(AppRun.next(settings) instanceof BangdingShoujihao);
	}

	@Test
	public void weChatPayFromRechargeShowsTheFailureAndLeadsBackToRecharge() {
		Activity recharge = AppRun.next(rightMenu(AppRun.login(AppRun.start(), "zhanghao", "zh2016"), R.id.right_chongzhi_1));
		ListView prices = (ListView) recharge.findViewById(R.id.chongzhi_listview);
		// Prices come from the backend, so the test waits until at least one row is built.
		AppRun.waitFor(() -> prices.getChildCount() > 0);
		prices.getChildAt(0).findViewById(R.id.goumai).performClick();
		// Item 0 of the payment choice dialog is WeChat pay. WXAPIFactory.lastReq keeps the last
		// request sent, and here it must be a PayReq.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 微信支付
		assertTrue(WXAPIFactory.lastReq instanceof PayReq);
		// 微信付款后打开支付结果页（本机付不了款）
		Activity result = AppRun.open(new Intent(recharge, WXPayEntryActivity.class)
				.putExtra(WXAPIFactory.EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0));
		assertTrue(AppRun.dialogShows("充值失败，请重试！"));
		// wx_alterdialog_2 in the failure dialog leads back to RechargeActivity.
		AppRun.dialog().findViewById(R.id.wx_alterdialog_2).performClick();
		assertTrue(AppRun.next(result) instanceof RechargeActivity);
	}

	@Test
	public void bannerAsksALoggedOutReaderToLogInAndLoginLandsBackOnHongKXian() {
		Activity main = AppRun.start();
		// Opens 红K线 from the left menu and skips its intro screen. The banner is ready once the
		// ViewFlow has a selected view.
		main.findViewById(R.id.layout_hongkxian_left_fragment).performClick();
		AppRun.next(main).findViewById(R.id.hongren_head_tiaoguo).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.viewflow) != null && ((ViewFlow) main.findViewById(R.id.viewflow)).getSelectedView() != null);
		((ViewFlow) main.findViewById(R.id.viewflow)).getSelectedView().findViewById(R.id.licai_shouye_imgHead).performClick();
		// Logged out, tapping the banner's head image asks the reader to log in. The dialog's
		// buy_1 button opens the login screen.
		assertTrue(AppRun.dialogShows("请您先登录！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		Activity back = AppRun.login(AppRun.next(main), "zhanghao", "zh2016");
		// After login the app returns to the 红K线 page, not to 独家资讯.
		assertEquals("红k线", ((TextView) back.findViewById(R.id.main_textView_title)).getText().toString());
		AppRun.waitFor(() -> back.findViewById(R.id.viewflow) != null);
		LiCaiTest.banner(back, false).findViewById(R.id.licai_shouye_imgHead).performClick();
		// Once logged in, the same banner head starts WoDeDingYue_Artucle. Only the intent is
		// checked; the screen is not launched.
		assertEquals(WoDeDingYue_Artucle.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}
}

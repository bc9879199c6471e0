/*
 * Exercises the settings screen shown in the main activity's centre. A font size picked in a
 * single-choice dialog is applied by the news article web view, clearing the cache needs a
 * confirm, and the about screen shows the version text. Feedback is refused when empty and sent
 * with the login name, and the manual update check runs against the backend version. settings
 * opens the screen from the left menu and waits for its rows, and toast polls for an exact toast
 * text.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.MagezineApplication;

import backend.XmlApi;

/** 左侧菜单的设置：字体大小、清除缓存、意见反馈、关于、版本检测 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private static Activity settings(Activity main) {
		main.findViewById(R.id.layout_Selfsetting_left_fragment).performClick();
		// layout_textSize exists only once the settings view is inflated, so its appearance marks
		// the switch as done.
		AppRun.waitFor(() -> main.findViewById(R.id.layout_textSize) != null);
		return main;
	}

	private static void toast(String text) {
		AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void fontSizeChosenInSettingsIsReadByTheArticleScreen() {
		Activity main = settings(AppRun.start());
		main.findViewById(R.id.layout_textSize).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Position 2 is checked when the dialog opens. Choosing position 3 and confirming must
		// store 3 on the application object.
		assertEquals(2, d.getListView().getCheckedItemPosition());// 正常
		shadowOf(d).clickOnItem(3);// 大
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> ((MagezineApplication) AppRun.app()).getZitinum() == 3);
		main.findViewById(R.id.layout_information_left_fragment).performClick();
		ListView list = (ListView) main.findViewById(R.id.listView_information_fragment);
		AppRun.waitFor(() -> list.getAdapter().getCount() > 2);
		AppRun.tapRow(list, "券商龙头的业绩拐点");
		// The news article opened next must map the stored 3 to WebSettings.TextSize.LARGER.
		WebView web = (WebView) AppRun.next(main).findViewById(R.id.webView111_information);
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
	}

	@Test
	public void clearCacheAsksFirstAndAboutShowsTheVersion() {
		Activity main = settings(AppRun.start());
		main.findViewById(R.id.layout_clear_cache).performClick();
		assertTrue(AppRun.dialogShows("真的要清除缓存吗？"));
		// tv_alterdialog_buy_1 confirms the clearing, which then reports success with a toast.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		toast("清除缓存完毕！");
		main.findViewById(R.id.layout_about).performClick();
		Activity about = AppRun.next(main);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_textView2)).getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsTheTextWithTheLoginName() {
		// Logging in first gives feedback a login name to send along.
		Activity main = settings(AppRun.login(AppRun.start(), "fankui", "fk2016"));
		main.findViewById(R.id.layout_feedback).performClick();
		Activity feedback = AppRun.next(main);
		TextView text = (TextView) feedback.findViewById(R.id.edt_feedBack);
		feedback.findViewById(R.id.btn_submit_feedback_activity).performClick();
		toast("反馈意见不能为空");
		text.setText("希望增加夜间模式");
		feedback.findViewById(R.id.btn_submit_feedback_activity).performClick();
		toast("您的意见已经成功提交，感谢您的支持！");
		// The backend records each entry as the login name, a tab and the text.
		assertTrue(XmlApi.feedback().contains("fankui\t希望增加夜间模式"));
		text.setText("   ");// 只有空格：服务器不收
		feedback.findViewById(R.id.btn_submit_feedback_activity).performClick();
		// Spaces get past the empty check, since no empty-text toast is expected, but the server
		// rejects them and the screen shows a failure dialog.
		AppRun.waitFor(() -> AppRun.dialogShows("意见反馈提交失败，请重试"));
	}

	@Test
	public void updateCheckOffersTheNewerVersionOrSaysItIsTheLatest() {
		Activity main = settings(AppRun.start());
		main.findViewById(R.id.layout_banbenjiance).performClick();
		// With versionid 1 the backend reports no newer version.
		AppRun.waitFor(() -> AppRun.dialogShows("当前版本已是最新版本！"));
		XmlApi.version.put("versionid", "2");
		try {
			main.findViewById(R.id.layout_banbenjiance).performClick();
			AppRun.waitFor(() -> AppRun.dialogShows("检测到新版本"));
		} finally {
			// The version is restored before the dialog is used, so a failure further on cannot
			// leak version 2 into other tests.
			XmlApi.version.put("versionid", "1");
		}
		// The positive button of the new-version dialog starts NotificationUpdateActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.next(main) instanceof NotificationUpdateActivity);
	}
}

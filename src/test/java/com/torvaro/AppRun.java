package com.torvaro;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvaro.activity.LogoActivity;
import com.torvaro.activity.YDWebview;
import com.torvaro.listView.JavaScriptinterface;

/** Does the host's part for tests and the start: starts the app at LogoActivity and follows what it starts. */
public class AppRun {

	/** Starts the backend stand-in in this process. */
	public static void backend() {
		try {
			backend.Backend.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds; its clock moves on by the time waited, as on a device (background threads and timers go on meanwhile). */
	public static void waitFor(Callable<Boolean> condition) {
		long last = System.currentTimeMillis(), end = last + 20000;
		try {
			while (!condition.call()) {
				long now = System.currentTimeMillis();
				if (now > end) {
					throw new AssertionError("timed out waiting");
				}
				ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
				last = now;
				Thread.sleep(20);
			}
			ShadowLooper.idleMainLooper();
		} catch (AssertionError | RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper for a while, to see that something does not happen. */
	public static void runFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** The activity that the given one starts next, built and resumed as the host would; waits for it. */
	public static Activity next(final Activity from) {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return open(started[0]);
	}

	/** Builds and resumes the activity that an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** A new process: the app's static flags start again as the class declares them (Robolectric keeps statics between tests). */
	public static void freshProcess() {
		MagezineApplication.loginType = "weidenglu";
		MagezineApplication.YouhuiDaima = "0";
		MagezineApplication.shaixuanYear = "0";
		MagezineApplication.sub_shuaxin = "weidenglu";
		MagezineApplication.internettype = false;
		MagezineApplication.fromwhere = "";
		MagezineApplication.refreshQL = "first";
		MagezineApplication.login_state = "0";
		MagezineApplication.login_right = false;
	}

	/** As on Android, URLConnection.getContent() gives an image as its stream (the desktop JDK gives an ImageProducer). */
	private static void hostUrlContent() {
		try {
			java.net.URLConnection.setContentHandlerFactory(type -> !type.startsWith("image/") ? null : new java.net.ContentHandler() {
				public Object getContent(java.net.URLConnection c) throws java.io.IOException {
					return c.getInputStream();
				}
			});
		} catch (Error alreadySet) {
			// 每个 JVM 只能设一次
		}
	}

	/** Launches LogoActivity and follows the screens it starts until MainActivity (or another screen than these) is up. */
	public static Activity start() {
		backend();
		freshProcess();
		hostUrlContent();
		// 网络状态是系统的粘性广播：应用注册接收器时就收到当前状态（InternetReceiver）
		app().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		Activity a = Robolectric.buildActivity(LogoActivity.class).setup().get();
		a = next(a);
		if (a instanceof YDWebview) {
			// 引导页的按钮在网页里调用 window.android.showToast()
			WebView web = (WebView) a.findViewById(com.solvavik.R.id.yd_webview);
			((JavaScriptinterface) shadowOf(web).getJavascriptInterface("android")).showToast();
			a = next(a);
		}
		if (a instanceof com.torvaro.activity.Logo_Guanggao) {
			a = next(a);
		}
		return a;
	}

	/** Logs in through the login screen (right menu → 登录, or an open LoginActivity): the MainActivity that login lands on. */
	public static Activity login(Activity from, String name, String password) {
		Activity login = from;
		if (!(from instanceof com.torvaro.activity.LoginActivity)) {
			from.findViewById(com.solvavik.R.id.img_menu_touzizhuanxiang_right).performClick();
			from.findViewById(com.solvavik.R.id.right_menu_login).performClick();
			login = next(from);
		}
		((TextView) login.findViewById(com.solvavik.R.id.et_username_login_activity)).setText(name);
		((TextView) login.findViewById(com.solvavik.R.id.et_password_login_activity)).setText(password);
		login.findViewById(com.solvavik.R.id.btn_login_loginActivity).performClick();
		return next(login);
	}

	/** 红K线 as a user enters it: left menu 红K线 (the first-visit 大家关注的红人 skipped), 我 → 请您先登录！ → login; the MainActivity showing 红K线. */
	public static Activity liCai(String name, String password) {
		Activity main = start();
		main.findViewById(com.solvavik.R.id.layout_hongkxian_left_fragment).performClick();
		next(main).findViewById(com.solvavik.R.id.hongren_head_tiaoguo).performClick();
		main.findViewById(com.solvavik.R.id.licai_wo).performClick();
		dialog().findViewById(com.solvavik.R.id.tv_alterdialog_buy_1).performClick();
		return login(next(main), name, password);
	}

	/** The content of the dialog shown last (the app's dialogs set their own layout on the window). */
	public static View dialog() {
		return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
	}

	/** Whether the dialog shown last is up and shows the text. */
	public static boolean dialogShows(String text) {
		android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
	}

	/** Waits for the dialog to show the text, taps its OK (tv_alterdialog_buy_1) and waits until what that starts has loaded. */
	public static void confirm(String text) {
		waitFor(() -> dialogShows(text));
		dialog().findViewById(com.solvavik.R.id.tv_alterdialog_buy_1).performClick();
		waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
	}

	/** The position of the first row (after the headers) of the list or grid that shows the text. */
	public static int row(android.widget.AdapterView<?> list, String text) {
		int headers = list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
		for (int p = headers; p < list.getAdapter().getCount(); p++) {
			if (texts(list.getAdapter().getView(p, null, list)).contains(text)) {
				return p;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Taps the row that shows the text. */
	public static void tapRow(android.widget.AdapterView<?> list, String text) {
		int p = row(list, text);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
	}

	/** Every text shown on the screen, in order. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Until closed, the backend answers /interface_android/path with this status and body, as a failing server would; asked counts the requests. */
	public static class ServerFails implements AutoCloseable {
		public final java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
		private final java.util.Map<String, backend.Backend.Handler> routes;
		private final String path;
		private final backend.Backend.Handler own;

		@SuppressWarnings("unchecked")
		public ServerFails(String path, int status, String body) throws Exception {
			java.lang.reflect.Field f = backend.Backend.class.getDeclaredField("routes");
			f.setAccessible(true);
			routes = (java.util.Map<String, backend.Backend.Handler>) f.get(backend.Backend.start());
			this.path = "/interface_android/" + path;
			own = routes.put(this.path, p -> {
				asked.incrementAndGet();
				return new backend.Backend.Reply(status, "application/json; charset=utf-8", body.getBytes("UTF-8"));
			});
		}

		@Override
		public void close() {
			routes.put(path, own);
		}
	}
}

package com.torvaro;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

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

	/** Runs the main looper until the condition holds (background threads and timers go on meanwhile). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			ShadowLooper.idleMainLooper();
		} catch (AssertionError | RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	/** Launches LogoActivity and follows the screens it starts until MainActivity (or another screen than these) is up. */
	public static Activity start() {
		backend();
		freshProcess();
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
}

/*
 * Robolectric tests for the androidutil helpers, each using a freshly set-up activity as its
 * Context. Tests that cross threads rely on waitFor, which alternates running the main looper with
 * sleeping so that worker threads can finish and the results they post get delivered. The download
 * test first starts the in-process backend. The XMPP test needs its setup script to succeed and a
 * server reachable on the local address.
 */
package com.renvebex.androidutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.solvavik.R;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

	/**
	 * JUnit creates a new test instance for each method, so each test gets its own freshly set-up
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Runs the main looper until the condition holds (at most 20 s). */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of 50 ms, about 20 s in all; each round runs pending main-looper work,
		// and the final assert fails the test on timeout.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void sharePreferencesWritesAndReadsNamedAndActivityPrefs() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("name", "张三");
		values.put("score", 12);
		values.put("auto", true);
		assertTrue(SharePreferencesUtil.Writer(activity, "saveUserNamePwd", values));
		// Read must return a map equal to the one written, so the String, Integer and Boolean
		// values come back with their types.
		assertEquals(values, SharePreferencesUtil.Read(activity, "saveUserNamePwd"));
		// A null name is accepted both for writing and for the typed reads, which find the same
		// values.
		assertTrue(SharePreferencesUtil.Writer(activity, null, values));
		assertEquals("张三", SharePreferencesUtil.readString(activity, null, "name"));
		assertEquals(12, SharePreferencesUtil.readInt(activity, null, "score"));
		assertTrue(SharePreferencesUtil.readBoolean(activity, null, "auto"));
	}

	@Test
	public void sdCardWritesFileWhenMounted() throws Exception {
		// Forcing the mounted state makes isMountedSDCard true, so the write goes to the card path
		// it returns.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SdCardUtil.isMountedSDCard());
		String path = SdCardUtil.wirteFileToSDCard("红周刊".getBytes("UTF-8"), SdCardUtil.getSdCard(), "a.txt");
		assertEquals("红周刊", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
	}

	@Test
	public void notificationIsShown() {
		NotificationUtil util = new NotificationUtil(activity);
		util.showNotify(util.crateNotify(R.drawable.ic_launcher, "红周刊", "已下载50%", "正在下载新版本"));
		// The test expects the notification under id 0, with crateNotify's third argument as its
		// content text.
		Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("已下载50%", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void multiThreadDownloadFetchesWholeFileInRanges() throws Exception {
		backend.Backend.start();
		ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		String path = new MultiThreadDownUtil(activity, bar, 3).downLoad(
				"http://www.magazine-app.example/interface_android/hongkxian.apk", activity.getCacheDir().getPath());
		// The only completion signal checked is the toast text, polled while the looper runs.
		waitFor(() -> "文件下载完成".equals(ShadowToast.getTextOfLatestToast()));
		// Byte equality with the backend's apk means the three ranges cover the whole file with
		// nothing lost or doubled, and the bar must end full.
		assertArrayEquals(backend.PayApi.apk(), Files.readAllBytes(new File(path).toPath()));
		assertEquals(bar.getMax(), bar.getProgress());
	}

	@Test
	public void loadersQueryOffTheMainThreadAndHandCursorToCallbacksOnceOnIt() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("create table t (name text)");
		db.execSQL("insert into t values ('红周刊')");
		final List<String> got = new ArrayList<String>();
		final List<Boolean> queriedOnMain = new ArrayList<Boolean>();
		// Each callback stores the first row only when it runs on the main looper and stores null
		// otherwise, so a wrong thread shows up as a null entry.
		new LoaderUtil(activity, db, "select name from t where name = ?", new String[] { "红周刊" }).getCurosr(
				c -> got.add(c.moveToFirst() && Looper.myLooper() == Looper.getMainLooper() ? c.getString(0) : null),
				(d, sql, args) -> {
					queriedOnMain.add(Looper.myLooper() == Looper.getMainLooper());
					return d.rawQuery(sql, args);
				});
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		new LoaderCursorUtil(other).getCurosr(() -> db.rawQuery("select name from t", null),
				c -> got.add(c.moveToFirst() && Looper.myLooper() == Looper.getMainLooper() ? c.getString(0) : null));
		waitFor(() -> got.size() >= 2);
		// After both results arrive, the test waits 300 ms more and idles again, so a repeated
		// delivery would make the list longer than two.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("红周刊", "红周刊"), got);
		// A single false entry shows that the query function ran exactly once and off the main
		// thread.
		assertEquals(Arrays.asList(false), queriedOnMain);
	}

	@Test
	public void sqliteManagerKeepsWorkingAfterEachCallClosesTheDatabase() {
		SqliteManager manager = new SqliteManager(activity);
		for (String id : new String[] { "1001", "1002" }) {
			ContentValues values = new ContentValues();
			values.put("idnumber", id);
			values.put("title", "收藏" + id);
			assertTrue(manager.insert("collect", values) > 0);
		}
		assertEquals(2, manager.query("collect", null, null, null, null).getCount());
		// 新建的数据库文件按给的语句建表
		activity.deleteDatabase("notes.db");
		SQLiteDatabase notes = manager.new SqliteHelper(activity, "notes.db", 1, new String[] { "create table note (text text)" }).getWritableDatabase();
		notes.execSQL("insert into note values ('红周刊')");
		assertEquals(1, notes.rawQuery("select text from note", null).getCount());
	}

	@Test
	public void xmppLogsInAndReceivesMessage() throws Exception {
		// The setup script must exit with 0 before any connection is tried.
		assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/setup.sh").inheritIO().start().waitFor());
		BlockingQueue<Map<String, String>> got = new LinkedBlockingQueue<Map<String, String>>();
		new XmppUtil("127.0.0.1", 0).startXmpp("xmpp1", "123456", m -> got.add(new HashMap<String, String>(m)));
		// 另一个用户发消息，直到 xmpp1 登录后收到
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222);
		config.setSASLAuthenticationEnabled(false);
		config.setDebuggerEnabled(false);
		XMPPConnection sender = new XMPPConnection(config);
		sender.connect();
		sender.login("xmpp2", "123456");
		Map<String, String> m = null;
		// Up to 40 sends, each followed by a 500 ms wait, about 20 s in all.
		for (int i = 0; i < 40 && m == null; i++) {
			sender.getChatManager().createChat("xmpp1@127.0.0.1", null).sendMessage("你好");
			m = got.poll(500, TimeUnit.MILLISECONDS);
		}
		sender.disconnect();
		// If nothing arrived, m is still null and this line fails the test.
		assertEquals("你好", m.get("body"));
		// startsWith allows for the resource part that follows the bare address.
		assertTrue(m.get("from").startsWith("xmpp2@127.0.0.1"));
		assertTrue(m.get("to").startsWith("xmpp1@127.0.0.1"));
	}
}

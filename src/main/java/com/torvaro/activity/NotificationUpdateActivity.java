/*
 * Downloads the newer APK on a worker thread and shows its progress in a bar, a percent label and
 * a status-bar notification. onCreate creates the views and the MultiThreadDownUtil on the main
 * thread. The worker thread then calls downLoad and posts message 0 or 1 to the handler, depending
 * on whether the bar's max was set. Message 0 reposts itself every half second until progress
 * reaches max, then opens the package installer on the saved file. Message 1 reports failure. Both
 * endings clear the application's download flag and close the page.
 */
package com.torvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvebex.androidutil.MultiThreadDownUtil;
import com.renvebex.androidutil.NotificationUtil;
import com.renvebex.androidutil.SdCardUtil;
import com.torvaro.MagezineApplication;
import com.solvavik.R;

import java.io.File;

/**
 * 版本更新：下载新版本的apk，进度显示在通知栏，下载完成后安装。
 * 调用处打开本页后把 MagezineApplication 的下载标记设为true，下载结束（完成或失败）时设回false。
 */
public class NotificationUpdateActivity extends Activity {
	/** 新版本apk，与版本文件apk_verson.xml同一目录 */
	public static final String APK_URL = "http://www.magazine-app.example/interface_android/hongkxian.apk";
	private ProgressBar update_progressbar;
	private TextView update_progress_text;
	private NotificationUtil notificationUtil;
	private MagezineApplication app;
	private String apkpath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_update);
		update_progressbar = (ProgressBar) findViewById(R.id.update_progressbar);
		update_progress_text = (TextView) findViewById(R.id.update_progress_text);
		notificationUtil = new NotificationUtil(this);
		app = (MagezineApplication) getApplication();

		// 请求成功后 MultiThreadDownUtil 把最大值设为文件长度，仍为0即请求失败
		update_progressbar.setMax(0);
		// 没有SD卡时下载到应用自己的目录
		final String filedir = SdCardUtil.getSdCard() != null ? SdCardUtil.getSdCard() : getFilesDir().getPath();
		// 它的Handler要在主线程建，下载放到子线程
		final MultiThreadDownUtil downUtil = new MultiThreadDownUtil(this, update_progressbar, 3);
		new Thread() {
			@Override
			public void run() {
				// apkpath is written on the worker thread and read later by the handler when the
				// installer is started.
				apkpath = downUtil.downLoad(APK_URL, filedir);
				// Sends 0 only when max is above zero, so the percentage division in case 0 never
				// divides by zero. The handler runs both cases on the main thread, where the views
				// may be changed.
				handler.sendEmptyMessage(update_progressbar.getMax() > 0 ? 0 : 1);
			}
		}.start();
	}

	// 0：刷新进度（每0.5秒），下载完后安装；1：下载失败
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				int max = update_progressbar.getMax();
				int progress = update_progressbar.getProgress();
				// The long multiplication keeps large files from overflowing. For example,
				// 30,000,000 bytes times 100 is 3,000,000,000, which is past the int limit, but as
				// a long it works: 15,000,000 of 30,000,000 gives 50.
				int baifenbi = (int) (progress * 100L / max);
				update_progress_text.setText(baifenbi + "%");
				// While the download is not finished, the notification is refreshed with the
				// current percent and the check repeats 500 ms later.
				if (progress < max) {
					notificationUtil.showNotify(notificationUtil.crateNotify(R.drawable.ic_launcher, "红周刊", "已下载" + baifenbi + "%", "正在下载新版本"));
					sendEmptyMessageDelayed(0, 500);
				} else {
					app.setDownload(false);
					notificationUtil.showNotify(notificationUtil.crateNotify(R.drawable.ic_launcher, "红周刊", "新版本下载完成", "新版本下载完成"));
					// 安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Opens the downloaded file with the APK MIME type so that the system package
					// installer handles it.
					intent.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					// The page closes right after the installer starts, so only the notification
					// still shows the finished state.
					finish();
				}
				break;
			case 1:
				app.setDownload(false);
				Toast.makeText(NotificationUpdateActivity.this, "下载失败，请重试！", Toast.LENGTH_LONG).show();
				finish();
				break;
			}
		}
	};
}

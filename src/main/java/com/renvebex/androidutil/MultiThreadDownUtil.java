/*
 * Downloads one HTTP file in parallel pieces into a single local file and tracks combined progress
 * on a ProgressBar. downLoad asks for the whole file once to learn its length, pre-sizes the
 * target, splits the length into count byte ranges and starts one DownThread per range. Each
 * thread requests its range, writes what it reads at its own offset, adds to the shared byte total
 * now and lowers count; the thread that brings count to zero posts AllFinish to the static
 * handler, which shows a toast through the weakly held Context.
 */
package com.renvebex.androidutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiThreadDownUtil {
	private ProgressBar bar;
	/**
	 * Static, so each new instance replaces the handler that finishing threads post to.
	 */
	private static StaticHandler<Context> handler;
	private int count;
	private Context context;
	private int now;
	private static final int AllFinish = 2;
	private String filedir;

	public MultiThreadDownUtil(final Context context, ProgressBar bar,
			int counts) {
		super();
		this.context = context;
		this.bar = bar;
		this.count = counts;
		// 通过弱引用持有Context的Handler，全部线程下载结束后提示
		handler = new StaticHandler<Context>(context) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Context context = handler.wActivity.get();
				switch (msg.what) {
				case AllFinish:
					Toast.makeText(context, "文件下载完成", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};
	}

	/**
	 * Returns the path at once, before the threads finish, and returns it even when the request
	 * fails or answers other than 200; the name is the text after the URL's last slash, so a URL
	 * ending in /video.mp4 writes filedir/video.mp4.
	 */
	public String downLoad(final String HttpUrl, final String filedir) {
		HttpURLConnection conn = null;
		this.filedir = filedir + "/";
		int filelength;
		String downfile = HttpUrl
				.substring(HttpUrl.lastIndexOf("/") + 1);
		try {
			conn = (HttpURLConnection) new URL(HttpUrl).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			if (conn.getResponseCode() == 200) {
				filelength = conn.getContentLength();
				System.out.println("filelength:" + filelength);
				bar.setMax(filelength);
				int startInt, endInt;
				// Example: length 10 and count 3 give fen 3 and ranges 0-2, 3-5 and 6-10, the last
				// thread taking the remainder.
				int fen = filelength / count;

				System.out.println("downfile--->" + downfile);
				RandomAccessFile raf = new RandomAccessFile(this.filedir + downfile,
						"rw");
				try {
					// Sizing the file first lets each thread seek straight to its start offset.
					raf.setLength(filelength);
				} finally {
					raf.close();
				}

				for (int i = 1; i <= count; i++) {
					startInt = (i - 1) * fen;
					endInt = i * fen - 1;
					if (i == count) {
						endInt = filelength;// 已拼凑成较多一部分到最后一个线程
					}
					System.out
							.println("start: " + startInt + "----end: " + endInt);

					new DownThread(HttpUrl, startInt, endInt).start();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		String netFilePath = this.filedir + downfile;
		return netFilePath;

	}

	/**
	 * 一次开多个线程去网络上读取文件片段内容
	 * 
	 * */

	class DownThread extends Thread {
		private int startInt;
		private int endInt;
		private String path;

		public DownThread(String path, int startInt, int endInt) {
			this.path = path;
			this.startInt = startInt;
			this.endInt = endInt;
		}

		@Override
		public void run() {

			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(path).openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + startInt + "-"
						+ endInt);

				int code = conn.getResponseCode();

				// Only a partial-content reply is written; any other code skips writing but still
				// reaches the finally block that lowers count.
				if (code == 206) {
					InputStream is = conn.getInputStream();
					RandomAccessFile raf = null;
					try {

					String downfile = path.substring(path.lastIndexOf("/") + 1);

					raf = new RandomAccessFile(filedir
							+ downfile, "rwd");
					raf.seek(startInt);

					byte[] buffer = new byte[1024];
					int len = 0;

					while ((len = is.read(buffer)) != -1) {
						raf.write(buffer, 0, len);
						// The Context serves as the one lock shared by all threads for now and
						// count.
						synchronized (context) {
							now += len;
							if (bar != null) {
								bar.setProgress(now);
							}
						}
					}

					} finally {
						try {
							if (raf != null)
								raf.close();
						} finally {
							is.close();
						}
					}
					System.out.println(Thread.currentThread().getName()
							+ "--->OK");
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				conn.disconnect();
				synchronized (context) {
					count--;
					if (count == 0) {
						System.out.println("文件下载完毕----");
						Message msg = handler.obtainMessage(AllFinish);
						handler.sendMessage(msg);
					}
				}
			}
		}

	}

	public interface FilePathListener {
		public void filepathListener(String filepath);
	}

	public static class StaticHandler<T> extends Handler {

		private WeakReference<T> wActivity;

		public StaticHandler(T t) {
			this.wActivity = new WeakReference<T>(t);
		}

	}

}

/*
 * Builds a simple notification from an icon, title, text and ticker, and posts it through the
 * system NotificationManager obtained once in the constructor.
 */
package com.renvebex.androidutil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtil {

	private NotificationManager manager;
	private Context context;

	public NotificationUtil(Context context) {
		this.context = context;
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@SuppressLint("NewApi")
	public Notification crateNotify(int iconid, String title, String text,
			String tickerText) {

		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(iconid).setContentTitle(title)
				.setContentText(text).setTicker(tickerText);
		return builder.build();

	}

	public void showNotify(Notification notify) {
		// The fixed id 0 makes each post replace the one this app showed before under that id.
		manager.notify(0, notify);

	}
}

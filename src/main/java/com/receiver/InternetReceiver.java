/*
 * Refreshes the app-wide network flag on each connectivity broadcast. It asks the application
 * object whether a network is connected and stores the answer in the static field.
 */
package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvaro.MagezineApplication;

/**
 * 网络连接变化的广播(MainActivity中注册)：更新MagezineApplication.internettype
 */
public class InternetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		MagezineApplication app = (MagezineApplication) context.getApplicationContext();
		MagezineApplication.internettype = app.isNetworkConnected(context);
	}
}

/*
 * Holds app-wide static state: a shared list of activities and an integer.
 */
package com.torvaro.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {


	public static List<Activity> activityList = new ArrayList<Activity>();
	public static int num = 3;

}

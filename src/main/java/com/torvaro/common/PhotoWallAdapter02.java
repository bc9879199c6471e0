/*
 * Behaves like PhotoWallAdapter in every respect. The constructor forwards all four arguments, and
 * nothing is overridden.
 */
package com.torvaro.common;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torvaro.model.RedWeeklyItem;

import java.util.ArrayList;

/**
 * 我的订阅的期刊网格，与订阅中心相同(传入的只有已购买的期刊)
 */
public class PhotoWallAdapter02 extends PhotoWallAdapter {

	public PhotoWallAdapter02(Context context, int textViewResourceId, ArrayList<RedWeeklyItem> objects,
			PullToRefreshGridView photoWall) {
		super(context, textViewResourceId, objects, photoWall);
	}
}

/*
 * Adds nothing to ImageLoader; its constructor only passes the context up.
 */
package com.torvaro.cache;

import android.content.Context;

/**
 * 投资专享列表的图片加载器，与ImageLoader相同
 */
public class GetInternetImage extends ImageLoader {

	public GetInternetImage(Context context) {
		super(context);
	}
}

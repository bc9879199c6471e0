/*
 * Behaves exactly like ImageLoader; its constructor just forwards the context.
 */
package com.torvaro.cache;

import android.content.Context;

/**
 * 头部、广告图片的加载器，与ImageLoader相同
 */
public class ImageLoaderFirst extends ImageLoader {

	public ImageLoaderFirst(Context context) {
		super(context);
	}
}

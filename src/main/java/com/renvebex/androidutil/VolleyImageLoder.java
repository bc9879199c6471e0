/*
 * Lazily builds one Volley request queue and one ImageLoader per instance, the loader backed by an
 * in-memory LRU bitmap cache sized to an eighth of the app's memory class. getImageLoder goes
 * through shareQueue, so the loader and any direct queue users share the same queue; disConnect
 * cancels requests tagged with a given context on that queue.
 */
package com.renvebex.androidutil;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyImageLoder {
	private ImageLoader imageLoader;
	private RequestQueue queue;

	public RequestQueue shareQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context);
		}
		return queue;
	}

	public ImageLoader getImageLoder(Context context) {
		if (imageLoader == null) {
			LruCache<String, Bitmap> lruCache = getLruCache(context);
			ImageLoader.ImageCache imageCache = getImageCache(lruCache);
			imageLoader = new ImageLoader(shareQueue(context), imageCache);
		}
		return imageLoader;
	}

	private ImageLoader.ImageCache getImageCache(final LruCache<String, Bitmap> lruCache) {
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
			@Override
			public void putBitmap(String key, Bitmap bitmap) {
				lruCache.put(key, bitmap);
			}

			@Override
			public Bitmap getBitmap(String key) {
				
				return lruCache.get(key);
			}
		};
		return imageCache;
	}

	private LruCache<String, Bitmap> getLruCache(Context context) {
		int maxMemory = getMaxMemory(context);
		// Capacity and sizeOf are both in bytes, so the cache evicts once the total bitmap bytes
		// exceed getMaxMemory.
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(maxMemory) {
			@Override
			protected int sizeOf(String key, Bitmap value) {

				return value.getByteCount();
			}

		};
		return lruCache;
	}

	/**
	 * 以字节为单位返回最大的缓存大小（应用内存上限的八分之一）
	 * 
	 * @param context
	 * @return
	 */
	public int getMaxMemory(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int memorysize = manager.getMemoryClass();
		// getMemoryClass is in megabytes; for example 64 gives 64*1024*1024/8 = 8,388,608 bytes.
		return memorysize * 1024 * 1024 / 8;
	}
	
	public void disConnect(Context context){
		if (queue!=null) {
			// Only requests whose tag equals this context object are cancelled.
			queue.cancelAll(context);
		}
	}

}

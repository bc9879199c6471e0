/*
 * Builds one Volley request queue and one image loader lazily and reuses both, with an in-memory
 * bitmap cache limited to an eighth of the app's memory class. getImageLoder builds the loader on
 * the queue from shareQueue, so both share that queue. disConnect cancels the queued requests
 * tagged with a given context.
 */
package com.loopj.android.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyImageLoder
{
	private RequestQueue queue;
	private ImageLoader imageLoader;

	/**
	 * Creates the queue on the first call; later calls return the same queue whatever context is
	 * passed.
	 */
	public RequestQueue shareQueue(Context context)
	{
		if (queue == null)
		{

			queue = Volley.newRequestQueue(context);
		}
		return queue;
	}

	public ImageLoader getImageLoder(Context context)
	{
		if (imageLoader == null)
		{

			LruCache<String, Bitmap> lruCache = getLruCache(context);
			ImageLoader.ImageCache imageCache = getImageCache(lruCache);

			imageLoader = new ImageLoader(shareQueue(context), imageCache);
		}
		return imageLoader;
	}

	private ImageLoader.ImageCache getImageCache(final LruCache<String, Bitmap> lruCache)
	{
		ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache()
		{

			@Override
			public void putBitmap(String url, Bitmap bitmap)
			{
				lruCache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url)
			{
				return lruCache.get(url);
			}
		};
		return imageCache;
	}

	private LruCache<String, Bitmap> getLruCache(Context context)
	{
		int maxMemory = getMaxMemory(context);
		LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(maxMemory)
		{

			@Override
			protected int sizeOf(String key, Bitmap value)
			{

				// Measuring each entry in bytes matches the byte limit from getMaxMemory.
				return value.getByteCount();
			}
		};
		return lruCache;
	}

	/**
	 * The memory class is in megabytes; for example 64 gives 64*1024*1024/8 = 8388608 bytes as the
	 * cache limit.
	 */
	public int getMaxMemory(Context context)
	{
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memorysize = manager.getMemoryClass();
		return memorysize * 1024 * 1024 / 8;
	}

	public void disConnect(Context context)
	{
		if (queue != null)
		{

			queue.cancelAll(context);
		}
	}
}

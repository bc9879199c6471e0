/*
 * Loads images into ImageViews through one shared VolleyImageLoder and remembers, for each
 * ImageView, the request last started for it. DisplayImage first cancels that older request. For a
 * non-null URL it then starts a new request, whose listener sets the bitmap on the view.
 */
package com.torvaro.cache;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.renvebex.androidutil.VolleyImageLoder;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片异步加载：由VolleyImageLoder在后台线程下载，内存缓存(LruCache)为所有实例共用。
 */
public class ImageLoader {
	// 共用一个请求队列和内存缓存
	private static final VolleyImageLoder volley = new VolleyImageLoder();
	// 每个ImageView正在进行的请求，列表项复用时取消旧请求，免得旧图片后到
	private static final Map<ImageView, WeakReference<ImageContainer>> requests = new WeakHashMap<ImageView, WeakReference<ImageContainer>>();

	/**
	 * context可以为null，加载时用ImageView自己的context
	 */
	public ImageLoader(Context context) {
	}

	/**
	 * 在主线程调用；第三个参数各处都传false，这里不用
	 */
	public void DisplayImage(String url, ImageView imageView, boolean loadOnlyFromCache) {
		// Keys are held weakly by the map and values through WeakReference, so this map keeps
		// neither a view nor a finished request alive.
		WeakReference<ImageContainer> oldRef = requests.get(imageView);
		ImageContainer old = oldRef == null ? null : oldRef.get();
		if (old != null) {
			old.cancelRequest();
		}
		// 没有地址(接口未返回该字段)时不加载，Volley不接受null
		if (url == null) {
			return;
		}
		com.android.volley.toolbox.ImageLoader loader = volley.getImageLoder(imageView.getContext().getApplicationContext());
		// Passing 0 for the default and error images leaves the view's current picture in place
		// until a bitmap arrives.
		requests.put(imageView, new WeakReference<ImageContainer>(loader.get(url, com.android.volley.toolbox.ImageLoader.getImageListener(imageView, 0, 0))));
	}
}

// 替代 ASimpleCache 的 org.afinal.simplecache.ACache：应用缓存目录下 ACache/ 里一个键一个文件，
// 应用重启后值还在。存 null 即删掉该键。
package org.afinal.simplecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {
	private static ACache sCache;
	private final File mDir;

	private ACache(File dir) {
		mDir = dir;
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		if (sCache == null || !sCache.mDir.equals(dir)) sCache = new ACache(dir);
		return sCache;
	}

	public void put(String key, String value) {
		write(key, value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	public void put(String key, Bitmap value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (value != null) value.compress(Bitmap.CompressFormat.PNG, 100, out);
		write(key, value == null ? null : out.toByteArray());
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	public Bitmap getAsBitmap(String key) {
		byte[] data = read(key);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * No size or count limit is kept here; the library's cache manager deletes the oldest files
	 * once its limits are passed.
	 */
	private synchronized void write(String key, byte[] data) {
		// The file is named by the raw key, so a key containing a slash points into a subfolder;
		// the library names each file by the key's hash code.
		File file = new File(mDir, key);
		if (data == null) {
			file.delete();
			return;
		}
		mDir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private synchronized byte[] read(String key) {
		File file = new File(mDir, key);
		try {
			return file.exists() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			return null;
		}
	}
}

/*
 * Static helpers that write a map of values into SharedPreferences and read them back, whole or
 * one key at a time. Every method picks the store the same way: a null shareName means the
 * activity's own preferences, so the Context must then be an Activity or the cast fails, and any
 * other name opens the named private store.
 */
package com.renvebex.androidutil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharePreferencesUtil {

	/**
	 * 把一组value存储到share中
	 * 
	 * @param mContext
	 * @param shareName
	 *            实例share的名称
	 * @param values
	 *            存储的数据
	 * @return 是否提交成功
	 */
	public static boolean Writer(Context mContext, String shareName,
			Map<String, Object> values) {
		boolean bb = false;
		SharedPreferences.Editor et;// 处理数据
		// A null map returns false without opening any store.
		if (values == null)
			return bb;
		// 判断是否从Activity中调用该方法
		if (shareName == null) {
			// 此时mContext须为Activity
			SharedPreferences share = ((Activity) mContext).getPreferences(0);
			et = share.edit();
		} else {
			SharedPreferences share = mContext.getSharedPreferences(shareName,
					0);
			et = share.edit();// 生成编辑器。准备写数据。
		}
		// 遍历数据并添加到编辑器中
		for (Map.Entry<String, Object> entiry : values.entrySet()) {
			// Only String, Integer, Boolean, Float and Long values are stored; a null value or any
			// other type, such as Double, is skipped without error.
			if (entiry.getValue() instanceof String) {
				et.putString(entiry.getKey(), (String) entiry.getValue());
			}
			if (entiry.getValue() instanceof Integer) {
				et.putInt(entiry.getKey(), (Integer) entiry.getValue());
			}
			if (entiry.getValue() instanceof Boolean) {
				et.putBoolean(entiry.getKey(), (Boolean) entiry.getValue());
			}
			if (entiry.getValue() instanceof Float) {
				et.putFloat(entiry.getKey(), (Float) entiry.getValue());
			}
			if (entiry.getValue() instanceof Long) {
				et.putLong(entiry.getKey(), (Long) entiry.getValue());
			}
		}
		// commit writes synchronously and returns whether the write succeeded; that result is
		// handed back unchanged.
		bb = et.commit();// 提交编辑
		return bb;
	}

	/**
	 * 读取文件中的键值对数据
	 * 
	 * @param mContext
	 * @param shareName
	 * @return 存储share数据的map对象
	 */
	public static Map<String, ?> Read(Context mContext, String shareName) {
		SharedPreferences share = null;
		if (shareName == null) {
			// 此时mContext须为Activity
			share = ((Activity) mContext).getPreferences(0);

		} else {
			share = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);

		}
		// Returns every key and value in the chosen store; an empty store gives an empty map.
		return share.getAll();
	}

	/**
	 * 获得Share对象
	 * 
	 * @param mContext
	 * @param shareName
	 *            实例share的名称
	 * @return share对象
	 */
	public static SharedPreferences getSharedPreferences(Context mContext,
			String shareName) {
		SharedPreferences share = null;
		if (shareName == null) {
			share = ((Activity) mContext).getPreferences(0);
		} else {
			share = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		}
		return share;

	}

	/***
	 * 读取String数据
	 * 
	 * @param mContext
	 * @param shareName
	 * @param key
	 * @return 对应的String，不存在时为null
	 */
	public static String readString(Context mContext, String shareName,
			String key) {
		SharedPreferences share;
		if (shareName == null) {
			share = ((Activity) mContext).getPreferences(0);
		} else {
			share = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		}
		return share.getString(key, null);
	}

	public static Boolean readBoolean(Context mContext, String shareName,
			String key) {
		SharedPreferences share;
		if (shareName == null) {
			share = ((Activity) mContext).getPreferences(0);
		} else {
			share = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		}
		// An absent key reads as false, and in readInt below as 0, so a stored false or 0 cannot
		// be told apart from a missing key.
		return share.getBoolean(key, false);
	}

	public static int readInt(Context mContext, String shareName, String key) {
		SharedPreferences share;
		if (shareName == null) {
			share = ((Activity) mContext).getPreferences(0);
		} else {
			share = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
		}
		return share.getInt(key, 0);
	}
}

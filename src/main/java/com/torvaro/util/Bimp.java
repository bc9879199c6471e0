/*
 * Process-wide static holders for the selected images and a count, open to change from any class.
 */
package com.torvaro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 发文章时选中的图片
 */
public class Bimp {
	public static int max = 0;
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}

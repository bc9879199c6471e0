/*
 * Groups image items under a bucket name, with a separate count field.
 */
package com.torvaro.util;

import java.util.List;

/**
 * 选择图片类.
 * 
 */
public class ImageBucket 
{
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;

}

package com.torvaro.util;

/**
 * 相册中的一张图片(ImageBucket.imageList、Bimp.tempSelectBitmap的元素)
 */
public class ImageItem {
}

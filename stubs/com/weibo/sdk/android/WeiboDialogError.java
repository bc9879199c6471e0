// 替代旧新浪微博 SDK（v2）的 com.weibo.sdk.android.WeiboDialogError：授权页出的错
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}

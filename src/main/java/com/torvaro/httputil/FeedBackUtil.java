/*
 * URL-encodes the contact and content as UTF-8 and joins them into a feedback query path held in a
 * local variable; the method then returns null.
 */
package com.torvaro.httputil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提交反馈和吐槽
 * */
public class FeedBackUtil {
	public static String getReturnInfo(String contact, String content){
		try {
			// A null contact or content makes URLEncoder.encode throw NullPointerException, which
			// this catch does not cover.
			String contactStrurl=URLEncoder.encode(contact,"utf-8");
			String contentStrurl=URLEncoder.encode(content,"utf-8");
			String path="http://feedback.example/interface_android/feedback.php?contact="+contactStrurl+"&content="+contentStrurl;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return null;
	}
}

/*
 * Parses HTML with Jsoup and returns only its combined text.
 */
package com.torvaro.common;

import org.jsoup.Jsoup;

/**
 * 网页内容转纯文本(分享用)
 */
public class WebFormatter {

	public static String html2text(String html) {
		return Jsoup.parse(html).text();
	}
}

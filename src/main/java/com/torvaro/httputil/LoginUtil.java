/*
 * Builds the login, daily check-in and total-score request URLs with each user value escaped by
 * Uri.encode, and passes them to getResult, which fetches the XML and returns the text of its
 * first element; a failed request gives null.
 */
package com.torvaro.httputil;

import android.net.Uri;

import com.torvaro.constant.HttpPathConnect;
import com.torvaro.jiexi.AnalyticalXMLByPull;

/**
 * 登录、签到和取得积分（阻塞的网络请求，在子线程里调用）
 * */
public class LoginUtil {

	/** 用户名和加密后的密码登录，返回uid，失败返回"0"，网络失败返回null */
	public static String loginByGet(String name, String password) {
		return getResult(HttpPathConnect.LOGIN_URL + "?aaa=" + Uri.encode(name) + "&bbb=" + Uri.encode(password));
	}

	/** 每日签到，返回奖励的提示，今天已签到返回"" */
	public static String loginGetJianagliScore(String uid) {
		return getResult(HttpPathConnect.LOGIN_END_URL + Uri.encode(uid));
	}

	/** 取得用户的总积分（红币） */
	public static String userjifenByGet(String uid) {
		return getResult(HttpPathConnect.TOTAL_URL + Uri.encode(uid));
	}

	private static String getResult(String url) {
		return AnalyticalXMLByPull.parseXMLFromLoginOrRegister(AnalyticalXMLByPull.getInputStremXml(url), "utf-8");
	}
}

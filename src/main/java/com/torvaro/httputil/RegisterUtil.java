/*
 * Wraps the registration, password-recovery and phone-binding requests: each method escapes its
 * arguments with Uri.encode, appends them to a base URL and parses the XML reply through
 * AnalyticalXMLByPull. String results come from the reply's first element, while the two
 * Zhaohuimima methods read the zhaohuixml and updateid fields of the first result element.
 * Recovery runs getYanzhengCode, then getPasswardCode, then UpdatePassward with the updateid from
 * the second step; binding runs getBandTelYanzhengCode, then getBandTelCode.
 */
package com.torvaro.httputil;

import android.net.Uri;

import com.torvaro.constant.HttpPathConnect;
import com.torvaro.jiexi.AnalyticalXMLByPull;
import com.torvaro.model.Zhaohuimima;

/**
 * 注册、找回密码和绑定手机号（阻塞的网络请求，在子线程里调用），网络失败返回null
 * */
public class RegisterUtil {

	/** 注册时获取验证码：手机号已注册返回"0"，否则发送验证码 */
	public static String registerGetCode(String tel, String password) {
		// Uri.encode escapes characters such as & and +, so a password containing them stays one
		// query value instead of splitting the query.
		return getResult(HttpPathConnect.GET_CODE_URL + "&tel=" + Uri.encode(tel) + "&password=" + Uri.encode(password));
	}

	/** 提交注册：验证码有误返回"0"，注册失败返回"-1"，否则成功 */
	public static String registerSubmitCode(String tel, String password, String code) {
		return getResult(HttpPathConnect.SUBMIT_REGISTER_CODE_URL + "&tel=" + Uri.encode(tel) + "&password="
				+ Uri.encode(password) + "&code=" + Uri.encode(code));
	}

	/** 找回密码时获取验证码：用户不存在返回"0"，否则发送验证码 */
	public static String getYanzhengCode(String tel) {
		return getResult(HttpPathConnect.FiND_PASSWORD_GET_CODE_URL + Uri.encode(tel));
	}

	/** 找回密码时提交验证码：zhaohuixml为"0"时验证码有误，否则updateid用来修改密码 */
	public static Zhaohuimima getPasswardCode(String tel, String code) {
		// Returns null when the request fails, and a Zhaohuimima with empty fields when the reply
		// has no result element.
		return AnalyticalXMLByPull.parseXMLFromZhaohuimima(AnalyticalXMLByPull.getInputStremXml(
				HttpPathConnect.SUBMIT_CODE_ON_FINDPASSWORD_URL + "&tel=" + Uri.encode(tel) + "&code=" + Uri.encode(code)), "utf-8");
	}

	/** 修改密码：成功返回"1" */
	public static String UpdatePassward(String tel, String password, String updateid) {
		return getResult(HttpPathConnect.SUBMIT_NEW_PASSWORD_URL + "&tel=" + Uri.encode(tel) + "&password="
				+ Uri.encode(password) + "&updateid=" + Uri.encode(updateid));
	}

	/** 绑定手机号时获取验证码（发到新手机号）：用户不存在返回"0"，否则发送验证码 */
	public static String getBandTelYanzhengCode(String tel, String uid) {
		return getResult("http://www.weekly-news.example/interface_android/bangding_tel.php?action=getcode&tel=" + Uri.encode(tel)
				+ "&uid=" + Uri.encode(uid));
	}

	/** 绑定手机号：zhaohuixml为"0"时绑定失败 */
	public static Zhaohuimima getBandTelCode(String tel, String code, String uid) {
		return AnalyticalXMLByPull.parseXMLFromZhaohuimima(AnalyticalXMLByPull.getInputStremXml(
				"http://www.weekly-news.example/interface_android/bangding_tel.php?tel=" + Uri.encode(tel) + "&code="
						+ Uri.encode(code) + "&uid=" + Uri.encode(uid)), "utf-8");
	}

	private static String getResult(String url) {
		return AnalyticalXMLByPull.parseXMLFromLoginOrRegister(AnalyticalXMLByPull.getInputStremXml(url), "utf-8");
	}
}

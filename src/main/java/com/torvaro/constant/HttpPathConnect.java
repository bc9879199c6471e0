/*
 * Holds the addresses of one web service's HTTP endpoints as string constants, with no methods;
 * each request address is either one of these strings as is or one of them with a value appended
 * to its end.
 */
package com.torvaro.constant;

/**
 * 网络链接的utl和一部分静态数据
 * 
 * 
 */
public class HttpPathConnect {
	/**
	 * Feed address prefix: it ends in a slash and ARTICLE_LIST_PAGE_URL_AFTER starts with one, so
	 * a path segment goes between them, giving prefix + segment + "/total_count.xml".
	 */
	public static final String ARTICLE_LIST_PAGE_URL_BEFOUR = "http://www.weekly-news.example/rss/xml/";
	public static final String ARTICLE_LIST_PAGE_URL_AFTER = "/total_count.xml";
	public static final String HONG_ZHOU_KAN_LIST_PAGE_URL = "http://www.weekly-news.example/interface_android/book_list.php?uid=1111";
	/**
	 * Ends in "id=", so the id is appended with no separator, e.g. ARTICLE_URL + "42" ends in
	 * "article_content.php?id=42".
	 */
	public static final String ARTICLE_URL = "http://www.weekly-news.example/interface_android/article_content.php?id=";
	public static final String LOGIN_URL = "http://www.weekly-news.example/interface_android/mobile_login_new.php";
	public static final String LOGIN_END_URL = "http://www.weekly-news.example/interface_android/app_user_login.php?uid=";
	public static final String GET_CODE_URL = "http://www.weekly-news.example/interface_android/register.php?action=getcode";
	public static final String SUBMIT_REGISTER_CODE_URL = "http://www.weekly-news.example/interface_android/register.php?action=register";
	/**
	 * Ends in "tel=", so the phone number is appended directly; the next two addresses hit the
	 * same script and differ only in the action value.
	 */
	public static final String FiND_PASSWORD_GET_CODE_URL = "http://www.weekly-news.example/interface_android/getpassword.php?action=getcode&tel=";
	public static final String SUBMIT_CODE_ON_FINDPASSWORD_URL = "http://www.weekly-news.example/interface_android/getpassword.php?action=register";
	public static final String SUBMIT_NEW_PASSWORD_URL = "http://www.weekly-news.example/interface_android/getpassword.php?action=getnew";
	public static final String SINA_WEIBO_TOKEN_URL = "http://www.weekly-news.example/interface_android/weibo_token.xml";
	
	/**
	 * TOTAL_URL and CONSUMPTION_URL end in an open uid= or typeid= parameter, so the value is
	 * concatenated straight on.
	 */
	public static final String TOTAL_URL = "http://www.weekly-news.example/interface_android/userid_totalscore.php?uid=";
	public static final String CONSUMPTION_URL = "http://www.weekly-news.example/interface_android/pay_score_list.php?typeid=";
	public static final String INVERSTMENT_URL = "http://www.weekly-news.example/interface_android/app_zx_list.php";
	
	public static final String INFORMATION_URL = "http://www.weekly-news.example/interface_android/app_djzx_list.php";
	public static final String BXBZJFDH_URL = "http://www.weekly-news.example/interface_android/ios_zx_payscore.php?uid=";
	public static final String BIANXUEBIANZUO_URL = "http://www.weekly-news.example/interface_android/app_cy_list.php?uid=";
	public static final String YINGJIACELVE_URL = "http://www.weekly-news.example/interface_android/app_yj_list.php?uid=";
	public static final String CHONGZHIJIFEN_URL = "http://www.weekly-news.example/WS_WAP_PAYWAP/get_score_index.php?orderid=";
	
	/**
	 * This address, COLLECT_URL and ANDROID_PAY_URL already carry fixed query values, while
	 * MYSCOREMX_URL ends in an open uid=.
	 */
	public static final String ELECTRONICE_URL = "http://www.weekly-news.example/interface_android/android_news_logs.php?uid=123&newsid=123";
	public static final String COLLECT_URL = "http://www.weekly-news.example/interface_android/book_collect.php?uid=123";
	public static final String MYSCOREMX_URL = "http://www.weekly-news.example/interface_android/pay_score_usr.php?uid=";
	public static final String ANDROID_PAY_URL = "http://www.weekly-news.example/android_pay_into.php?action=pay_into&uid=1&idnumber=2";
	
	/**
	 * Ends in "?", so the caller appends the full query, names and values, e.g. "a=1&b=2";
	 * FEEDBACK_URL works the same way.
	 */
	public static final String INVERSTMENT_ALIPAY_URL = "http://www.weekly-news.example/WS_WAP_PAYWAP/zx_index.php?";
	
	public static final String FEEDBACK_URL = "http://www.weekly-news.example/interface_android/feedback.php?";
	public static final String ZHIFUJIFENLIST_URL = "http://www.weekly-news.example/interface_android/app_price_list.php";
	
}

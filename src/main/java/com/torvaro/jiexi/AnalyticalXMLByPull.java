/*
 * Downloads server XML and turns it into model objects with an XmlPullParser. getInputStremXml
 * opens the stream, and each public parser then either reads the first element's text
 * (parseXMLFromLoginOrRegister) or calls the shared parse method. parse builds a list of groups of
 * items, each item being a map from child tag to text. The typed methods copy fields out of those
 * maps via get, so a missing tag becomes an empty string, and every parse path closes the stream
 * it was given. A null stream gives null from the methods that check it, while GetVersion and
 * parseArticleItemXML still return an object with empty fields.
 */
package com.torvaro.jiexi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import android.util.Xml;

import com.torvaro.model.ActivityFragment;
import com.torvaro.model.ArticlePullItem;
import com.torvaro.model.GetVersionid;
import com.torvaro.model.InvestementWebItem;
import com.torvaro.model.MyScoreMX;
import com.torvaro.model.RedWeeklyItem;
import com.torvaro.model.TouziHead;
import com.torvaro.model.Zhaohuimima;

/**
 * 用Pull解析服务器返回的XML
 * 
 * 网络或解析失败时，调用处判断null的方法返回null；列表为空时返回空列表；缺少的标签取""。
 */
public class AnalyticalXMLByPull {

	/** 取得网址的输入流，请求失败返回null */
	public static InputStream getInputStremXml(String path) {
		// Any status other than 200, and any exception such as a timeout (5 s to connect, 10 s to
		// read), ends in null, which both parse paths in this class check for.
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 版本文件 */
	public static GetVersionid GetVersion(InputStream is, String encode) {
		// first never returns null, so on failure the version fields are empty strings rather than
		// the method returning null.
		Map<String, String> m = first(parse(is, encode, null, "version"));
		GetVersionid version = new GetVersionid();
		version.versionid = get(m, "versionid");
		version.isneed = get(m, "isneed");
		return version;
	}

	/** 只有一个返回值的XML（登录、注册、反馈、兑换等）：第一个结束的标签的文本 */
	public static String parseXMLFromLoginOrRegister(InputStream is, String encode) {
		if (is == null) {
			return null;
		}
		try {
			XmlPullParser parser = newPullParser(is, encode);
			String text = null;
			// text starts as null, so character data before the first start tag is ignored, and
			// each start tag resets it to "", so only text directly inside the innermost element
			// survives. For <r><uid>42</uid></r>, the start of uid resets text, TEXT sets it to
			// "42", and the end of uid returns "42"; an empty <r/> returns "".
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					text = "";
				} else if (type == XmlPullParser.TEXT && text != null) {
					text = parser.getText();
				} else if (type == XmlPullParser.END_TAG) {
					return text;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(is);
		}
		// Reached when the document ends without any end tag or when parsing throws.
		return null;
	}

	/** 找回密码、绑定手机号的返回 */
	public static Zhaohuimima parseXMLFromZhaohuimima(InputStream is, String encode) {
		// Only the first result element is read; later ones are ignored.
		List<List<Map<String, String>>> groups = parse(is, encode, null, "result");
		if (groups == null) {
			return null;
		}
		Map<String, String> m = first(groups);
		Zhaohuimima zhaohuimima = new Zhaohuimima();
		zhaohuimima.zhaohuixml = get(m, "zhaohuixml");
		zhaohuimima.updateid = get(m, "updateid");
		return zhaohuimima;
	}

	/** 红币消耗明细 */
	public static ArrayList<MyScoreMX> MyScoreMXPullXML(InputStream is, String encode) {
		return scores(parse(is, encode, null, "pay"));
	}

	/** 红币奖励明细 */
	public static ArrayList<MyScoreMX> MyScoreMXPullXML2(InputStream is, String encode) {
		return scores(parse(is, encode, null, "get"));
	}

	private static ArrayList<MyScoreMX> scores(List<List<Map<String, String>>> groups) {
		if (groups == null) {
			return null;
		}
		ArrayList<MyScoreMX> list = new ArrayList<MyScoreMX>();
		// groups.get(0) exists because parse with a null group tag always creates one group; each
		// pay or get element becomes one MyScoreMX, in document order.
		for (Map<String, String> m : groups.get(0)) {
			list.add(new MyScoreMX(get(m, "idnumber"), get(m, "typeid"), get(m, "score"),
					get(m, "hk_ezinename"), get(m, "createtime"), get(m, "get_typeid")));
		}
		return list;
	}

	/** 文章内容（第一篇） */
	public static ArticlePullItem parseArticleItemXML(InputStream is, String encode) {
		Map<String, String> m = first(parse(is, encode, null, "item"));
		ArticlePullItem item = new ArticlePullItem();
		item.idnumber = get(m, "idnumber");
		item.classname = get(m, "classname");
		item.title = get(m, "title");
		item.introduce = get(m, "introduce");
		item.pubDate = get(m, "pubDate");
		item.description = get(m, "description");
		return item;
	}

	/** 期刊目录：每组一个列表，栏目行有classname，文章行有title和idnumber */
	public static List<List<Map<String, String>>> parseGetWenzhangXML(InputStream is, String encode) {
		// Returns the raw groups: each group element opens a new inner list, and each item in it
		// keeps its child tags as map keys.
		return parse(is, encode, "group", "item");
	}

	/** 活动开关：activityvalue为"0"时没有活动 */
	public static ArrayList<TouziHead> parseXMLActivityFragmentOpenid(InputStream is, String encode) {
		List<List<Map<String, String>>> groups = parse(is, encode, null, "activitys");
		if (groups == null) {
			return null;
		}
		ArrayList<TouziHead> list = new ArrayList<TouziHead>();
		for (Map<String, String> m : groups.get(0)) {
			TouziHead head = new TouziHead();
			head.activityvalue = get(m, "activityvalue");
			list.add(head);
		}
		return list;
	}

	/** 活动列表 */
	public static ArrayList<ActivityFragment> parseXMLFromActivity(InputStream is, String encode) {
		List<List<Map<String, String>>> groups = parse(is, encode, null, "item");
		if (groups == null) {
			return null;
		}
		ArrayList<ActivityFragment> list = new ArrayList<ActivityFragment>();
		for (Map<String, String> m : groups.get(0)) {
			ActivityFragment activity = new ActivityFragment();
			activity.imageurl = get(m, "imageurl");
			activity.url = get(m, "url");
			list.add(activity);
		}
		return list;
	}

	/** 期刊列表 */
	public static ArrayList<RedWeeklyItem> parseXMLFromGridViewAsyncTask(InputStream is, String encode) {
		List<List<Map<String, String>>> groups = parse(is, encode, null, "item");
		if (groups == null) {
			return null;
		}
		ArrayList<RedWeeklyItem> list = new ArrayList<RedWeeklyItem>();
		for (Map<String, String> m : groups.get(0)) {
			list.add(new RedWeeklyItem(get(m, "idnumber"), get(m, "openid"), get(m, "scores"), get(m, "readed"),
					get(m, "collected"), get(m, "listtitle"), get(m, "firsttitle"), get(m, "url"), get(m, "bigurl")));
		}
		return list;
	}

	/** 期刊列表里可筛选的年份 */
	public static ArrayList<String> shaixuanTask(InputStream is, String encode) {
		List<List<Map<String, String>>> groups = parse(is, encode, null, "shaixuan");
		if (groups == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (Map<String, String> m : groups.get(0)) {
			list.add(get(m, "year"));
		}
		return list;
	}

	/** 投资文章内容 */
	public static ArrayList<InvestementWebItem> parseXMLFromInvestmentWeb(InputStream is, String encode) {
		List<List<Map<String, String>>> groups = parse(is, encode, null, "item");
		if (groups == null) {
			return null;
		}
		ArrayList<InvestementWebItem> list = new ArrayList<InvestementWebItem>();
		for (Map<String, String> m : groups.get(0)) {
			InvestementWebItem item = new InvestementWebItem();
			item.idnumber = get(m, "idnumber");
			item.classname = get(m, "classname");
			item.title = get(m, "title");
			item.introduce = get(m, "introduce");
			item.pubDate = get(m, "pubDate");
			item.description = get(m, "description");
			item.fileurl = get(m, "fileurl");
			list.add(item);
		}
		return list;
	}

	/**
	 * 把XML读成分组的列表：groupTag开始一组（为null时只有一组），itemTag开始一项，
	 * 项里每个子标签的文本放进Map。失败返回null。
	 */
	private static List<List<Map<String, String>>> parse(InputStream is, String encode, String groupTag, String itemTag) {
		if (is == null) {
			return null;
		}
		try {
			XmlPullParser parser = newPullParser(is, encode);
			List<List<Map<String, String>>> groups = new ArrayList<List<Map<String, String>>>();
			// With a group tag, lists are added only when a group tag starts, so this first list
			// is left out of the result.
			List<Map<String, String>> group = new ArrayList<Map<String, String>>();
			if (groupTag == null) {
				groups.add(group);
			}
			Map<String, String> item = null;
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// name.equals(null) is false, so a null groupTag never matches and every item
					// lands in the single group.
					if (name.equals(groupTag)) {
						group = new ArrayList<Map<String, String>>();
						groups.add(group);
					} else if (name.equals(itemTag)) {
						item = new HashMap<String, String>();
						group.add(item);
					} else if (item != null) {
						type = parser.next();
						if (type == XmlPullParser.TEXT) {
							item.put(name, parser.getText());
						} else if (type == XmlPullParser.END_TAG) {
							item.put(name, "");
						}
						// Skips the parser.next() at the bottom because the event just read still
						// has to go through the loop, for example the child's end tag or a nested
						// start tag.
						continue;
					}
				} else if (type == XmlPullParser.END_TAG && parser.getName().equals(itemTag)) {
					item = null;
				}
				type = parser.next();
			}
			return groups;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(is);
		}
	}

	private static XmlPullParser newPullParser(InputStream is, String encode) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		// 调用处会传"utf_8"，换成Java认得的"utf-8"
		parser.setInput(is, encode == null ? null : encode.replace('_', '-'));
		return parser;
	}

	private static Map<String, String> first(List<List<Map<String, String>>> groups) {
		// groups.get(0) is safe for the callers that pass a null group tag; an empty map stands in
		// for a failed parse or a document without items, so get fills every field with "".
		return groups == null || groups.get(0).isEmpty() ? new HashMap<String, String>() : groups.get(0).get(0);
	}

	private static String get(Map<String, String> m, String key) {
		String value = m.get(key);
		return value == null ? "" : value;
	}

	private static void close(InputStream is) {
		try {
			is.close();
		} catch (IOException e) {
		}
	}
}

/*
 * Fetches JSON from a URL and fills lists of model objects by reflection. Most public methods call
 * list, which downloads the text with getJson, takes either the top-level array or the array under
 * a given key, and passes it to parse. parse creates one model per array element and, for each
 * key, sets the public String field found by field, trying each prefix plus the key and then the
 * bare key. Keys with no matching field are skipped. A failed download returns null, while
 * malformed JSON, a missing key or a model without a public no-argument constructor throws out of
 * the method.
 */
package com.torvaro.jiexi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvaro.model.ArticleAndUser;
import com.torvaro.model.Article_xgtj;
import com.torvaro.model.BianJiWenZhang_tag;
import com.torvaro.model.DujiazixunMode;
import com.torvaro.model.GuanZhu_ID;
import com.torvaro.model.GuanggaoImage;
import com.torvaro.model.Hb_Gz;
import com.torvaro.model.HongrenListview;
import com.torvaro.model.LiCai_Article;
import com.torvaro.model.LiCai_Wo_main;
import com.torvaro.model.LiCai_sale;
import com.torvaro.model.LiCai_ta_guanzhuderen;
import com.torvaro.model.LiCai_ta_main;
import com.torvaro.model.Logo_guanggao;
import com.torvaro.model.QL_item;
import com.torvaro.model.QL_stock_item;
import com.torvaro.model.RenWuItem;
import com.torvaro.model.TouziItem;
import com.torvaro.model.TouziShouye;
import com.torvaro.model.TouzizhuanxiangMode;
import com.torvaro.model.Vipzx_find_back;
import com.torvaro.model.YouhuiModel;

/**
 * 接口返回的json解析。每个方法请求给定的地址，返回的数组（或返回对象中某个键下的数组）里每个对象
 * 填成一个模型：键名加上模型的前缀（或键名本身）就是模型的公有字段名。请求失败时返回null。
 * 
 *
 */
public class Json {

	// 首页广告
	public static ArrayList<Logo_guanggao> get_Logo_Guanggao_(String path) throws Exception {
		return list(path, null, Logo_guanggao.class, "Logo_guanggao_");
	}

	// 登录，LiCai_value为0时用户名或密码错误
	public static ArrayList<LiCai_Wo_main> get_Login_JSONObject(String path) throws Exception {
		// With prefixes LiCai_Wo_ and LiCai_, a key named value fills LiCai_Wo_value if the model
		// has it, else LiCai_value, else value.
		return list(path, null, LiCai_Wo_main.class, "LiCai_Wo_", "LiCai_");
	}

	// 我的信息
	public static ArrayList<LiCai_Wo_main> get_LiCai_Wo_JSONObject(String path) throws Exception {
		return list(path, null, LiCai_Wo_main.class, "LiCai_Wo_", "LiCai_");
	}

	// 我关注的人
	public static ArrayList<LiCai_Wo_main> get_LiCai_Wo_GuanLiGuanZhu_JSONObject(String path) throws Exception {
		return list(path, null, LiCai_Wo_main.class, "LiCai_Wo_", "LiCai_");
	}

	// 投资专享首页的频道
	public static ArrayList<TouziShouye> getNewTouzizhuanxiangJSONObject(String path) throws Exception {
		String json = getJson(path);
		if (json == null) {
			return null;
		}
		// The array is parsed once for the flat String fields and walked again for each element's
		// nested touziitem array; parse keeps array order, so list.get(i) is the model for element
		// i. An element without touziitem throws JSONException.
		JSONArray array = new JSONArray(json);
		ArrayList<TouziShouye> list = parse(array, TouziShouye.class);
		for (int i = 0; i < array.length(); i++) {
			list.get(i).touziitem = parse(array.getJSONObject(i).getJSONArray("touziitem"), TouziItem.class);
		}
		return list;
	}

	// 频道的文章列表：第一页的第一条是头部（openval、头图、标题）
	public static ArrayList<TouzizhuanxiangMode> getTouzizhuanxiangJSONArray(String path) throws Exception {
		// No prefix is passed, so each key must match a public field name exactly.
		return list(path, null, TouzizhuanxiangMode.class);
	}

	// 频道的视频列表，格式同上
	public static ArrayList<TouzizhuanxiangMode> getVideoJSONArray(String path) throws Exception {
		return list(path, null, TouzizhuanxiangMode.class);
	}

	// 擒龙通道的文章
	public static ArrayList<QL_item> getQL_itemJSONObject(String path) throws Exception {
		// Prefix order matters: a key is stored under QL_item_ if that field exists, and falls
		// back to QL_kitem_ and then the bare key.
		return list(path, "list", QL_item.class, "QL_item_", "QL_kitem_");
	}

	// 擒龙通道的开通标识
	public static ArrayList<QL_stock_item> getQL_kitemJSONArray(String path) throws Exception {
		return list(path, "kitem", QL_stock_item.class, "QL_kitem_");
	}

	// 擒龙通道推荐的股票
	public static ArrayList<QL_stock_item> getQL_stock_itemJSONArray(String path) throws Exception {
		return list(path, "stock", QL_stock_item.class, "QL_stock_item_", "QL_kitem_");
	}

	// 独家资讯列表：第一页的第一条是头部
	public static ArrayList<DujiazixunMode> getDujiazixunJSONArray(String path) throws Exception {
		return list(path, null, DujiazixunMode.class);
	}

	// 文章页广告
	public static ArrayList<GuanggaoImage> getGuanggaoJSONObject(String path) throws Exception {
		return list(path, null, GuanggaoImage.class);
	}

	// 提问
	public static ArrayList<Vipzx_find_back> getVIPzx_findback(String path) throws Exception {
		return list(path, null, Vipzx_find_back.class);
	}

	// 优惠代码兑换
	public static ArrayList<YouhuiModel> getJSONArray(String path) throws Exception {
		// A single prefix youhui, so a key such as code fills youhuicode, or code if that field is
		// absent.
		return list(path, null, YouhuiModel.class, "youhui");
	}

	// 红币任务
	public static ArrayList<RenWuItem> getHongBiRenWuJSONObject(String path) throws Exception {
		return list(path, null, RenWuItem.class);
	}

	// 红币规则
	public static ArrayList<Hb_Gz> getHbGzJSONObject(String path) throws Exception {
		return list(path, null, Hb_Gz.class);
	}

	// 人气排行
	public static ArrayList<HongrenListview> getRenQiPaiHangJSONObject(String path) throws Exception {
		return list(path, null, HongrenListview.class, "hongren");
	}

	// 关注、取消关注
	public static ArrayList<GuanZhu_ID> getGuanZhu_Black_JSONObject(String path) throws Exception {
		return list(path, null, GuanZhu_ID.class, "guanzhu_black_");
	}

	// 赞文章
	public static ArrayList<GuanZhu_ID> getZan_Black_JSONObject(String path) throws Exception {
		return list(path, null, GuanZhu_ID.class, "guanzhu_black_");
	}

	// 删除文章
	public static ArrayList<GuanZhu_ID> getSendArticle_Black_JSONObject(String path) throws Exception {
		return list(path, null, GuanZhu_ID.class, "guanzhu_black_");
	}

	// 发布文章：解析post返回的文本
	public static ArrayList<GuanZhu_ID> getSendArticle_Back_JSONObject(String json) throws Exception {
		// Takes text already fetched by the caller, so no request is made here and there is no
		// null result for a network failure.
		return parse(new JSONArray(json), GuanZhu_ID.class, "guanzhu_black_");
	}

	// 红k线首页的轮播图
	public static ArrayList<LiCai_Article> getLiCai_TurnJSONObject(String path) throws Exception {
		return list(path, "banner", LiCai_Article.class, "LiCai_Article_");
	}

	// 红k线首页的滚动公告
	public static ArrayList<LiCai_sale> getLiCai_saleJSONObject(String path) throws Exception {
		return list(path, "sale", LiCai_sale.class, "LiCai_sale_");
	}

	// 红k线首页的文章（name不为空的是分组标题）
	public static ArrayList<LiCai_Article> getLiCai_ArticleJSONObject(String path) throws Exception {
		return list(path, "list", LiCai_Article.class, "LiCai_Article_");
	}

	// 红币购买文章，LiCai_sale_value为1时成功
	public static ArrayList<LiCai_sale> getLiCai_Buy_JSONObject(String path) throws Exception {
		return list(path, null, LiCai_sale.class, "LiCai_sale_");
	}

	// 推荐订阅的文章
	public static ArrayList<LiCai_Article> getLiCai_Wo_TuiJianDingYue_ArticleJSONObject(String path) throws Exception {
		return list(path, null, LiCai_Article.class, "LiCai_Article_");
	}

	// 我的订阅的文章
	public static ArrayList<LiCai_Article> getLiCai_Wo_WoDeDingYue_ArticleJSONObject(String path) throws Exception {
		return list(path, null, LiCai_Article.class, "LiCai_Article_");
	}

	// 我发布的文章
	public static ArrayList<LiCai_Article> getLiCai_Wo_Fabu_ArticleJSONObject(String path) throws Exception {
		return list(path, null, LiCai_Article.class, "LiCai_Article_");
	}

	// 最热文章、最新文章
	public static ArrayList<LiCai_Article> getZuiRenwenzhang_JSONObject(String path) throws Exception {
		return list(path, null, LiCai_Article.class, "LiCai_Article_");
	}

	// 他的信息
	public static ArrayList<LiCai_ta_main> get_LiCai_Ta_JSONObject(String path) throws Exception {
		// The reply is an object; its info array is read, with fields named LiCai_ta_ or LiCai_TA_
		// plus the key.
		return list(path, "info", LiCai_ta_main.class, "LiCai_ta_", "LiCai_TA_");
	}

	// 他的文章
	public static ArrayList<LiCai_Article> getLiCai_Ta_ArticleJSONObject(String path) throws Exception {
		return list(path, "article", LiCai_Article.class, "LiCai_Article_");
	}

	// 他关注的人
	public static ArrayList<LiCai_ta_guanzhuderen> get_LiCai_Ta_GuanZhu_JSONObject(String path) throws Exception {
		return list(path, "guanzhu", LiCai_ta_guanzhuderen.class, "LiCai_ta_", "LiCai_TA_");
	}

	// 文章和作者
	public static ArrayList<ArticleAndUser> ge_user_article_JSONObject(String path) throws Exception {
		return list(path, "article", ArticleAndUser.class, "ArticleAndUser_");
	}

	// 文章的相关推荐
	public static ArrayList<Article_xgtj> get_Article_xgtj_JSONObject(String path) throws Exception {
		return list(path, "xgtj", Article_xgtj.class);
	}

	// 写文章的分类标签
	public static ArrayList<BianJiWenZhang_tag> getBianJiWenZhangJSONObject(String path) throws Exception {
		return list(path, "tag", BianJiWenZhang_tag.class, "wenzhang_");
	}

	// 写文章可设的最多红币数
	public static ArrayList<BianJiWenZhang_tag> getBianJiWenZhangHbJSONObject(String path) throws Exception {
		return list(path, "hb", BianJiWenZhang_tag.class, "wenzhang_");
	}

	// 取网络图片，失败返回null
	public static Bitmap returnBitMap(String path) {
		try {
			// Only IOException is caught; a stream BitmapFactory cannot decode gives a null
			// bitmap.
			InputStream is = new URL(path).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 请求地址，返回文本；失败返回null
	private static String getJson(String path) {
		// Both are declared outside the try so the finally block can close and disconnect whatever
		// was opened.
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			// Any status but 200 gives null; timeouts and other I/O failures are caught below and
			// also give null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which stops the loop; the body is then
			// decoded as UTF-8 whatever the server declares.
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	// key为null时返回的是数组，否则是对象，取其中key下的数组
	private static <T> ArrayList<T> list(String path, String key, Class<T> c, String... prefix) throws Exception {
		String json = getJson(path);
		if (json == null) {
			return null;
		}
		// For key "banner", a reply like {"banner":[{...},{...}]} yields the two inner objects; a
		// missing key or a wrong top-level type throws JSONException.
		JSONArray array = key == null ? new JSONArray(json) : new JSONObject(json).getJSONArray(key);
		return parse(array, c, prefix);
	}

	private static <T> ArrayList<T> parse(JSONArray array, Class<T> c, String... prefix) throws Exception {
		// An empty array gives an empty list, not null.
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			// newInstance needs a public no-argument constructor; each element gets a fresh model.
			T item = c.newInstance();
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				Field f = field(c, k, prefix);
				// Only fields whose type can hold a String are set; other field types are skipped.
				if (f != null && f.getType().isAssignableFrom(String.class)) {
					f.set(item, o.getString(k));
				}
			}
			list.add(item);
		}
		return list;
	}

	// 前缀加键名的字段，没有时找键名本身的字段
	private static Field field(Class<?> c, String key, String... prefix) {
		// getField finds public fields only, inherited ones included; the first prefix that names
		// an existing field wins.
		for (String p : prefix) {
			try {
				return c.getField(p + key);
			} catch (NoSuchFieldException e) {
			}
		}
		// Reached when every prefix missed, or when no prefixes were passed.
		try {
			return c.getField(key);
		} catch (NoSuchFieldException e) {
			// null makes parse skip this key.
			return null;
		}
	}
}

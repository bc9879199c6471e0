/*
 * Drives one article screen from start to finish: it opens an article from the red K-line home
 * that AppRun.liCai reaches, likes it, follows its author, shares it to Weibo and WeChat, and taps
 * a related article. The praise count and follower count are read off the screen before each
 * action, so the expected values afterwards come from what was shown rather than being fixed. The
 * share helper rebuilds the options menu for each pick, so every share goes through the activity's
 * own menu callbacks.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.Menu;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solvavik.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvaro.AppRun;
import com.weibo.sdk.android.api.StatusesAPI;

/** 红K线的文章页：赞、关注作者、相关推荐、分享到微博和微信 */
@RunWith(RobolectricTestRunner.class)
public class WoDeDingYue_ArtucleTest {

	/**
	 * Works only for views that are TextViews. Any other view type fails the cast, and a missing
	 * id fails on null.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 分享图标打开的菜单里选一项（菜单按 onCreateOptionsMenu 建，如同系统所做） */
	private static void share(Activity a, int item) {
		// The share icon is clicked first. After that, the PopupMenu only supplies an empty Menu
		// that onCreateOptionsMenu fills in.
		a.findViewById(R.id.wodedingyue_item_imageView_fenxiang).performClick();
		Menu menu = new PopupMenu(a, a.findViewById(R.id.wodedingyue_item_imageView_fenxiang)).getMenu();
		a.onCreateOptionsMenu(menu);
		// The item id must be one that the activity's menu inflates, or findItem returns null.
		a.onOptionsItemSelected(menu.findItem(item));
	}

	@Test
	public void praiseFollowRelatedAndShare() {
		Activity main = AppRun.liCai("hkx_zan", "333333");
		ListView list = (ListView) main.findViewById(R.id.listView_licai_fragment);
		// Waits for more than two entries so that tapRow can find the article title among the
		// loaded rows.
		AppRun.waitFor(() -> list.getAdapter().getCount() > 2);
		AppRun.tapRow(list, "三根K线看懂短线趋势");
		Activity article = AppRun.next(main);
		// Both the follower label and a non-empty related list must be present before any counts
		// are read. Otherwise the later lookups return null.
		AppRun.waitFor(() -> article.findViewById(R.id.wodedingyue_item_textView5) != null
				&& ((ListView) article.findViewById(R.id.wodedingyue_item_list)).getAdapter().getCount() > 0);
		assertEquals("三根K线看懂短线趋势", text(article, R.id.wodedingyue_item_tv_title_web));
		assertEquals("K线达人", text(article, R.id.wodedingyue_item_textView1));
		// This is the count before the like. If it reads 12, the wait below expects "13".
		int praise = Integer.parseInt(text(article, R.id.wodedingyue_item_textView_zan_1));
		String fans = text(article, R.id.wodedingyue_item_textView5);
		article.findViewById(R.id.wodedingyue_item_im_zan).performClick();
		AppRun.confirm("点赞成功！");
		AppRun.waitFor(() -> text(article, R.id.wodedingyue_item_textView_zan_1).equals("" + (praise + 1)));
		article.findViewById(R.id.wodedingyue_item_imageView4).performClick();
		AppRun.confirm("关注成功");
		// 关注后作者的订阅数（粉丝）多一个
		AppRun.waitFor(() -> !text(article, R.id.wodedingyue_item_textView5).equals(fans));
		// The label has the form "订阅 N", and substring(3) skips those three characters. For
		// example, "订阅 41" gives 41, so the expected label is "订阅 42".
		assertEquals("订阅 " + (Integer.parseInt(fans.substring(3)) + 1), text(article, R.id.wodedingyue_item_textView5));

		share(article, R.id.menu_transfer_weibo);
		assertTrue(StatusesAPI.lastStatus.startsWith("三根K线看懂短线趋势 http://"));
		assertTrue(StatusesAPI.lastStatus.contains("share_article.php?aid=30001"));
		share(article, R.id.menu_transfer_weixin_haoyou);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals("三根K线看懂短线趋势", req.message.title);
		// The article finishes only after the WeChat friend share, which comes after the Weibo
		// share.
		assertTrue(article.isFinishing());

		ListView related = (ListView) article.findViewById(R.id.wodedingyue_item_list);
		AppRun.tapRow(related, "MACD背离的实战用法");
		// The related row does not open a screen that the test sees. Robolectric only records the
		// started Intent, and its idnumber extra names the article.
		assertEquals("30003", shadowOf(article).getNextStartedActivity().getStringExtra("idnumber"));
	}
}

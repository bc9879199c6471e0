/*
 * Tests the article screen reached from the 独家资讯 list: favourites, sharing, and the in-article
 * advert. The article helper waits for the list, taps a known headline and waits for the article
 * title. share builds the options menu by hand and passes the chosen item to the activity's own
 * menu callbacks. Sharing results are read from static fields on the SDK classes:
 * StatusesAPI.lastStatus for Weibo and WXAPIFactory.lastReq for WeChat.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.webkit.WebView;
import android.widget.ListView;

import com.solvavik.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvaro.AppRun;
import com.weibo.sdk.android.api.StatusesAPI;

/** 文章页（WebFragmentActivity）：收藏和我的收藏，分享到微博、微信，文章里的广告 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/**
	 * The link of article 1002. Both the Weibo status and the WeChat web-page object must carry
	 * it.
	 */
	static final String LINK = "http://www.weekly.example/interface_android/article_show.php?id=1002";

	/** 独家资讯里点一行，等文章载入 */
	static Activity article(Activity main) {
		// The list must exist and hold more than three rows before the headline can be looked up
		// in it.
		AppRun.waitFor(() -> main.findViewById(R.id.listView_information_fragment) != null
				&& ((ListView) main.findViewById(R.id.listView_information_fragment)).getCount() > 3);
		ListView list = (ListView) main.findViewById(R.id.listView_information_fragment);
		AppRun.tapRow(list, "新手如何读财报");
		Activity web = AppRun.next(main);
		// AppRun.texts ends each text with a newline, hence the trailing "\n" on a single title.
		AppRun.waitFor(() -> AppRun.texts(web.findViewById(R.id.tv_title_web)).equals("新手如何读财报\n"));
		return web;
	}

	/** 分享按钮打开选项菜单，选一项（宿主用 onCreateOptionsMenu 建菜单，把选中的项交给 onMenuItemSelected） */
	static void share(Activity web, int item) {
		View button = web.findViewById(R.id.imageView_fenxiang);
		button.performClick();
		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill; it is never
		// shown.
		Menu menu = new PopupMenu(web, button).getMenu();
		web.onCreateOptionsMenu(menu);
		web.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(item));
	}

	@Test
	public void collectAndMyFavourites() {
		Activity main = AppRun.start();
		Activity web = article(main);
		web.findViewById(R.id.imageView_shoucang).performClick();
		assertEquals("已成功加入收藏", ShadowToast.getTextOfLatestToast());
		web.findViewById(R.id.imageView_shoucang).performClick();
		// A second tap on the collect button is refused as a duplicate, so only one favourite is
		// stored.
		assertEquals("您已收藏过该文章！", ShadowToast.getTextOfLatestToast());
		web.findViewById(R.id.web_imageView3).performClick();

		main.findViewById(R.id.img_menu_touzizhuanxiang_right).performClick();
		main.findViewById(R.id.right_menu_02).performClick();
		AppRun.waitFor(() -> main.findViewById(R.id.myshoucang_listView_collect) != null);
		ListView list = (ListView) main.findViewById(R.id.myshoucang_listView_collect);
		assertEquals(1, list.getCount());
		// getView with a null convertView builds a fresh row, so its texts, title then summary,
		// can be read without scrolling.
		assertEquals("新手如何读财报\n三张表读懂一家公司。\n", AppRun.texts(list.getAdapter().getView(0, null, list)));
		AppRun.tapRow(list, "新手如何读财报");
		Activity again = AppRun.next(main);
		AppRun.waitFor(() -> AppRun.texts(again.findViewById(R.id.tv_title_web)).equals("新手如何读财报\n"));
		// 收藏的一篇也能由 CollectItemActivity 显示
		Activity item = AppRun.open(new Intent(AppRun.app(), CollectItemActivity.class).putExtra("collecttitle", "新手如何读财报")
				.putExtra("collectdate", "2016-05-20").putExtra("collectdescription", "<p>三张表读懂一家公司。</p>"));
		assertEquals("新手如何读财报\n", AppRun.texts(item.findViewById(R.id.tv_title_web)));

		// Long press is fired through the list's own listener at position 0, the only favourite.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(AppRun.dialogShows("您确定要删除？"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// Confirming with buy_1 removes the favourite, and the list updates to 0 rows.
		assertEquals(0, list.getCount());
	}

	@Test
	public void shareToWeiboAndWeixin() {
		Activity main = AppRun.start();
		Activity web = article(main);
		share(web, R.id.menu_transfer_weibo);
		assertEquals("成功转发到微博！", ShadowToast.getTextOfLatestToast());
		// The Weibo status is the title, a space, the link, then " .. 转自《示例杂志》".
		assertEquals("新手如何读财报 " + LINK + " .. 转自《示例杂志》", StatusesAPI.lastStatus);

		share(web, R.id.menu_transfer_weixin_haoyou);
		// Sharing to a WeChat friend finishes the article screen, so a fresh article is opened for
		// the timeline share below.
		assertTrue(web.isFinishing());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("新手如何读财报", req.message.title);
		assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

		Activity web2 = article(main);
		share(web2, R.id.menu_transfer_weixin_pengyouquan);
		req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals(LINK, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The timeline share carries the start of the article body as its description.
		assertTrue(req.message.description.startsWith("资产负债表、利润表和现金流量表"));
	}

	@Test
	public void advertOpensWebPageWithUid() {
		// dingyue logs in as user 10060. That uid must reach the advert page URL.
		Activity main = AppRun.login(AppRun.start(), "dingyue", "dy2016");
		Activity web = article(main);
		View banner = web.findViewById(R.id.guanggao_rl);
		// The advert banner appears only after its data arrives, so the test waits for it to
		// become visible.
		AppRun.waitFor(() -> banner.getVisibility() == View.VISIBLE);
		web.findViewById(R.id.guanggaowei).performClick();
		Activity page = AppRun.next(web);
		assertTrue(page instanceof ActivityFragment_WebView);
		assertEquals("独家资讯\n", AppRun.texts(page.findViewById(R.id.pay_textView1)));
		WebView view = (WebView) page.findViewById(R.id.webview);
		// The advert opens ActivityFragment_WebView on page web_1001 with the reader's uid
		// appended as a query parameter.
		assertEquals("http://www.weekly.example/interface_android/web_1001.php?uid=10060", shadowOf(view).getLastLoadedUrl());
		page.findViewById(R.id.pay_img_menu_invertment_frag).performClick();
		assertTrue(page.isFinishing());
		// The close button hides the banner completely (GONE), not just visually.
		web.findViewById(R.id.guanggao_close).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}
}

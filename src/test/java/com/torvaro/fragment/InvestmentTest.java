/*
 * Exercises the investment-exclusive area: the channel list, channels that are opened, locked, or
 * hotline-only, and the red trading channel's three tabs. The channels helper starts logged out,
 * taps a channel to get the login prompt, logs in, and waits for the list again. The hongcaopan
 * helper builds on it for a reader who has that channel opened. The list, bottom, and toTheEnd
 * helpers cover paging: the list waits for laid-out rows, bottom scrolls to load the next page,
 * and toTheEnd waits for the last-page toast. The tab helper returns whichever tab page is showing
 * in the shared frame.
 */
package com.torvaro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavik.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvaro.AppRun;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.InvestmentFragment_3;
import com.torvaro.activity.PayMoney;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.Vedio_FragmentActivity_2;
import com.torvaro.activity.VeidoFragmengActivity;
import com.torvaro.activity.VipZXActivity;
import com.torvaro.activity.WebFragmentForInvestment;
import com.torvaro.common.JSInterface;
import com.torvaro.webview.ShowWebImageActivity;
import com.weibo.sdk.android.api.StatusesAPI;

/** 投资专享（InvestmentMainFragment）：频道列表，开通、未开通的频道，红操盘的文章 */
@RunWith(RobolectricTestRunner.class)
public class InvestmentTest {

	/** 左侧菜单 → 投资专享；未登录点频道 → 请您先登录！→ 登录 → 回到投资专享。返回显示频道列表的 MainActivity */
	static Activity channels(String user, String password) {
		// The result is returned only after the login and a second wait for the list, so callers
		// can tap channel rows right away.
		Activity main = AppRun.start();
		main.findViewById(R.id.layout_investment_left_fragment).performClick();
		// The first tap happens while logged out, on row 0's banner. The list needs at least two
		// laid-out children before it is touched.
		list(main, R.id.activity_id, 2).getChildAt(0).findViewById(R.id.touzi_item_1).performClick();
		assertTrue(AppRun.dialogShows("请您先登录！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// The login hands back a new MainActivity, so main is reassigned and the old instance is
		// no longer used.
		main = AppRun.login(AppRun.next(main), user, password);
		list(main, R.id.activity_id, 2);
		return main;
	}

	/** 频道列表第 row 行的横幅或日期块 */
	static void tapChannel(Activity main, int row, int part) {
		((ListView) main.findViewById(R.id.activity_id)).getChildAt(row).findViewById(part).performClick();
	}

	/** 等界面上的列表至少显示 n 行（含头部） */
	static ListView list(Activity a, int id, int n) {
		// getChildCount counts views that are actually laid out, not adapter items. So n counts
		// visible rows, headers included.
		AppRun.waitFor(() -> a.findViewById(id) != null && ((ListView) a.findViewById(id)).getChildCount() >= n);
		return (ListView) a.findViewById(id);
	}

	/** 手指往上划到列表底部（加载下一页） */
	static void bottom(ListView list) {
		// Twenty steps of 100 pixels each scroll 2000 pixels in total, which the tests rely on to
		// reach the last row and trigger the next page.
		for (int i = 0; i < 20; i++) {
			list.scrollListBy(100);
		}
	}

	/** 再往下划：没有下一页了，提示已加载全部，界面照常响应 */
	static void toTheEnd(ListView list) {
		bottom(list);
		// The toast is the only sign that no further page exists. The list itself stays as it was.
		AppRun.waitFor(() -> "已加载全部！".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 红周刊读者（已开通红操盘）打开红操盘，等文章列表 */
	static Activity hongcaopan() {
		// This account sees row 0 as an opened channel, so tapping it goes straight to the tabbed
		// screen instead of a dialog.
		Activity main = channels("13800000001", "123456");
		tapChannel(main, 0, R.id.touzi_item_1);
		Activity tabs = AppRun.next(main);
		assertTrue(tabs instanceof InvestmentFragment_3);
		ListView list = list(tabs, R.id.listView_investment_fragment, 1);
		// 头部的图片最后到（取是否开通的任务排在它之前），之后点文章才有反应
		AppRun.waitFor(() -> list.getAdapter().getCount() == 6 && ((ImageView) tabs.findViewById(R.id.imgHead)).getDrawable() != null);
		return tabs;
	}

	/** 三个标签共用一个容器：当前显示的那个标签页 */
	static View tab(Activity tabs, int button) {
		tabs.findViewById(button).performClick();
		// The three tab buttons swap pages inside one frame. The page added last is taken as the
		// current one.
		ViewGroup frame = (ViewGroup) tabs.findViewById(R.id.tzzx_3_frame_center);
		// The wait needs both a list on that page and the page being visible, because the page can
		// be added before it is shown.
		AppRun.waitFor(() -> frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.listView_investment_fragment) != null
				&& frame.getChildAt(frame.getChildCount() - 1).getVisibility() == View.VISIBLE);
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	@Test
	public void openChannelListsItsArticlesPageByPageAndOpensOne() {
		Activity tabs = hongcaopan();
		String shown = AppRun.texts(tabs.getWindow().getDecorView());
		for (String s : new String[] { "红操盘", "擒龙通道", "视频课堂", "券商板块的机会", "下半年行情展望" }) {
			// Passing s as the message names the missing string when the check fails.
			assertTrue(s, shown.contains(s));
		}
		ListView list = (ListView) tabs.findViewById(R.id.listView_investment_fragment);
		bottom(list);
		// One page load adds exactly one article, so the count goes from 6 to 7.
		AppRun.waitFor(() -> list.getAdapter().getCount() == 7);// 两个头部、四行、底部
		// The return value is ignored here. AppRun.row is called only to find the newly loaded
		// title in the list.
		AppRun.row(list, "新手如何读财报");
		toTheEnd(list);
		AppRun.tapRow(list, "新能源车产业链梳理");
		// This row opens the generic web screen. It is checked through the recorded Intent and its
		// URL extra, not through a started activity.
		Intent web = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ActivityFragment_WebView.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("activityfragmentwebview_url").endsWith("web_1005.php"));
		AppRun.tapRow(list, "下半年行情展望");
		Activity article = AppRun.next(tabs);
		// Ordinary articles open WebFragmentForInvestment, unlike the web-link row above.
		assertTrue(article instanceof WebFragmentForInvestment);
		AppRun.waitFor(() -> AppRun.texts(article.getWindow().getDecorView()).contains("2015-08-08"));
		assertTrue(AppRun.texts(article.getWindow().getDecorView()).startsWith("红操盘\n下半年行情展望"));
		// The article body reaches the WebView through loadDataWithBaseURL, so the shadow's last
		// data is checked instead of a URL.
		assertTrue(shadowOf((WebView) article.findViewById(R.id.webView111_information)).getLastLoadDataWithBaseURL().data.contains("建议关注低估值蓝筹"));
		article.findViewById(R.id.imageView_shoucang).performClick();
		assertEquals("已成功加入收藏", ShadowToast.getTextOfLatestToast());
		article.findViewById(R.id.imageView_shoucang).performClick();
		// A second tap on the favourite icon gives the already-saved message instead of adding the
		// article again.
		assertEquals("您已收藏过该文章！", ShadowToast.getTextOfLatestToast());
	}

	/** 文章里点图片（页面脚本调用 imagelistner.openImage）打开可缩放的大图 */
	@Test
	public void articleImageOpensTheZoomableViewer() {
		Activity tabs = hongcaopan();
		AppRun.tapRow((ListView) tabs.findViewById(R.id.listView_investment_fragment), "券商龙头的业绩拐点");
		Activity article = AppRun.next(tabs);
		WebView web = (WebView) article.findViewById(R.id.webView111_information);
		((JSInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage("http://www.weekly.example/interface_android/images/head.png");
		Activity viewer = AppRun.next(article);
		assertTrue(viewer instanceof ShowWebImageActivity);
		ImageView image = (ImageView) viewer.findViewById(R.id.show_webimage_imageview);
		// The viewer loads the image asynchronously. It counts as loaded once the ImageView holds
		// a BitmapDrawable.
		AppRun.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void articleSharesToWeChatAndWeibo() {
		Activity tabs = hongcaopan();
		AppRun.tapRow((ListView) tabs.findViewById(R.id.listView_investment_fragment), "券商龙头的业绩拐点");
		Activity article = AppRun.next(tabs);
		// A non-empty date means the article data has arrived, which the share items need for the
		// title and link.
		AppRun.waitFor(() -> AppRun.texts(article.findViewById(R.id.tv_date_web)).length() > 0);
		article.findViewById(R.id.imageView_fenxiang).performClick();
		// This selects the Weibo item through the window's options panel, as a user choosing from
		// the menu would.
		article.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_transfer_weibo, 0);
		assertTrue(StatusesAPI.lastStatus.startsWith("券商龙头的业绩拐点 http"));
		assertEquals("成功转发到微博！", ShadowToast.getTextOfLatestToast());
		article.findViewById(R.id.imageView_fenxiang).performClick();
		article.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_transfer_weixin_haoyou, 0);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// WXSceneSession sends the page to a single chat, not to the timeline.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("券商龙头的业绩拐点", req.message.title);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.startsWith("http"));
		// As on the red K-line article screen, the WeChat share finishes the article activity.
		assertTrue(article.isFinishing());
	}

	@Test
	public void qinlongShowsStockPicksAndOpensMemberArticles() {
		Activity tabs = hongcaopan();
		View ql = tab(tabs, R.id.main_touziBt2);
		ListView stocks = (ListView) ql.findViewById(R.id.qinlonghead_lv);
		// The stock-pick table must show three children before any of them is tapped.
		AppRun.waitFor(() -> stocks.getChildCount() == 3);
		// Each row reads, in order: date, stock name, position size, and change.
		assertTrue(AppRun.texts(stocks).contains("2025-05-28\n中国中车\n15%\n+5.1%"));
		stocks.getChildAt(1).findViewById(R.id.qinlong_head_item_ll).performClick();
		// Tapping a stock row opens a dialog with its stock code and name.
		assertTrue(AppRun.dialogShows("601766\n股票名称：\n中国中车"));
		ListView list = (ListView) ql.findViewById(R.id.listView_investment_fragment);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 6);// 刷新头、股票表、三篇文章、底部
		bottom(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 7);
		AppRun.row(list, "下半年行情展望");
		toTheEnd(list);
		AppRun.tapRow(list, "新能源车产业链梳理");
		// Articles on this tab open VipZXActivity instead of WebFragmentForInvestment.
		Activity vip = AppRun.next(tabs);
		assertTrue(vip instanceof VipZXActivity);
		AppRun.waitFor(() -> AppRun.texts(vip.findViewById(R.id.tv_date_web)).length() > 0);
		assertTrue(AppRun.texts(vip.getWindow().getDecorView()).startsWith("红操盘\n新能源车产业链梳理\n2015-08-01"));
		vip.findViewById(R.id.imageView_shoucang).performClick();
		assertEquals("已成功加入收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void videosOpenLessonsAndTakeQuestions() {
		Activity tabs = hongcaopan();
		View vf = tab(tabs, R.id.main_touziBt3);
		ListView list = (ListView) vf.findViewById(R.id.listView_investment_fragment);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 6);
		bottom(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 7);
		AppRun.row(list, "新能源车产业链梳理");
		toTheEnd(list);
		AppRun.tapRow(list, "券商板块的机会");
		Activity lesson = AppRun.next(tabs);
		assertTrue(lesson instanceof VeidoFragmengActivity);
		AppRun.waitFor(() -> AppRun.texts(lesson.getWindow().getDecorView()).startsWith("红操盘\n券商板块的机会\n2015-08-01"));
		// This row opens the video screen, whose page URL includes the reader's uid.
		AppRun.tapRow(list, "券商龙头的业绩拐点");
		Activity video = AppRun.next(tabs);
		assertTrue(video instanceof Vedio_FragmentActivity_2);
		assertEquals("http://www.weekly-mag.example/interface_android/web_1003.php?uid=10001",
				shadowOf((WebView) video.findViewById(R.id.webView111_information)).getLastLoadedUrl());
		// The question button belongs to the tab page vf, not to the activity's own layout.
		vf.findViewById(R.id.video_tiwen).performClick();
		Activity ask = AppRun.next(tabs);
		assertTrue(AppRun.texts(ask.getWindow().getDecorView()).startsWith("提问"));
		ask.findViewById(R.id.btn_submit_feedback_activity).performClick();
		// An empty question is rejected locally with a toast.
		assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) ask.findViewById(R.id.edt_feedBack)).setText("券商股还能买吗？");
		ask.findViewById(R.id.btn_submit_feedback_activity).performClick();
		// The success toast arrives only after the submission completes, so the test waits for it
		// instead of asserting right away.
		AppRun.waitFor(() -> "提成功交，感谢您的支持！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void openTypeOneChannelListsItsArticles() {
		// For this account, channel row 1 is opened, and the list shows its expiry date.
		Activity main = channels("touzi", "tz2015");
		assertTrue(AppRun.texts(main.findViewById(R.id.activity_id)).contains("已开通\n2026-06-30"));
		tapChannel(main, 1, R.id.touzi_item_1);
		Activity channel = AppRun.next(main);
		assertTrue(channel instanceof InvestmentFragment);
		// Three laid-out rows must be present before the decor text is compared with the header
		// and the first two titles.
		ListView list = list(channel, R.id.listView_investment_fragment, 3);
		AppRun.waitFor(() -> AppRun.texts(channel.getWindow().getDecorView()).startsWith("赢家策略\n券商龙头的业绩拐点\n新能源车产业链梳理"));
		bottom(list);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 7);
		toTheEnd(list);
		AppRun.tapRow(list, "券商板块的机会");
		Activity article = AppRun.next(channel);
		AppRun.waitFor(() -> AppRun.texts(article.getWindow().getDecorView()).startsWith("赢家策略\n券商板块的机会\n2015-08-01"));
	}

	@Test
	public void lockedChannelAsksForCoinsThenRecharge() {
		// The same reader as in hongcaopan has row 1 locked. The tap shows the purchase dialog
		// with its yearly price.
		Activity main = channels("13800000001", "123456");
		tapChannel(main, 1, R.id.touzi_item_1);
		assertTrue(AppRun.dialogShows("《赢家策略》需购买后可阅读详细内容"));
		assertTrue(AppRun.dialogShows("900红币/年"));
		// The buy button tries to pay in red coins. With too few coins, a second dialog appears,
		// and its other button leads to recharge.
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		assertTrue(AppRun.dialogShows("您的红币不足！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		Activity recharge = AppRun.next(main);
		assertTrue(recharge instanceof RechargeActivity);
		list(recharge, R.id.chongzhi_listview, 1).getChildAt(0).findViewById(R.id.goumai).performClick();
		// Item 1 in the payment chooser is the web payment option.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);// 网页支付
		Activity pay = AppRun.next(recharge);
		assertTrue(pay instanceof PayMoney);
		assertTrue(AppRun.texts(pay.getWindow().getDecorView()).contains("红币充值"));
		// The payment page URL ends with the pay action, the package idnumber 1, and this user's
		// uid.
		assertTrue(shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("android_getscore_into.php?action=pay_into&idnumber=1&uid=10001"));
	}

	@Test
	public void unpaidUnlockFailsAndHotlineDials() {
		// This account's unlock request is answered as a failed exchange.
		Activity main = channels("touzi2", "tz2016");
		tapChannel(main, 1, R.id.touzi_item_1);
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		// The failure dialog appears only after the server answers, so the test waits for it.
		AppRun.waitFor(() -> AppRun.dialogShows("兑换失败，请重试！"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy_1).performClick();
		// After the failure, the channel stays locked and tapping it shows the purchase dialog
		// again.
		tapChannel(main, 1, R.id.touzi_item_1);
		assertTrue(AppRun.dialogShows("需购买后可阅读详细内容"));
		// For this account, row 0 is a high-end channel that offers a hotline instead of a
		// purchase.
		tapChannel(main, 0, R.id.touzi_item_1);
		assertTrue(AppRun.dialogShows("高端客户专享"));
		assertTrue(AppRun.dialogShows("010-55550100"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		// The call button starts an ACTION_DIAL Intent with a tel: URI holding the hotline number.
		// Robolectric only records it.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-55550100", dial.getDataString());
	}
}

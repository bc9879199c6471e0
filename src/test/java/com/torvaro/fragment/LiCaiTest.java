/*
 * Tests the red K-line home and the popular-authors screen shown on the first visit after a login.
 * The home helper waits for articles, the ticker, and the tiles. The popularAuthors helper waits
 * for at least four author rows. The banner helper waits on the rotating banner for a slide with
 * or without a link. The tests tap banners, the ticker, tiles, free and paid articles, and follow
 * buttons. They use AppRun.ServerFails to replace the follow endpoint's answer with a failed or
 * refused response.
 */
package com.torvaro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.activity.ActivityFragment_WebView;
import com.torvaro.activity.RechargeActivity;
import com.torvaro.activity.WoDeDingYue_Artucle;
import com.torvaro.activity.ZuixinHuodongActivity;
import com.torvaro.bannerview.ViewFlow;

/** 红K线首页（LiCaiFragment）和第一次进入时的"大家关注的红人"（RenQiPaiHang） */
@RunWith(RobolectricTestRunner.class)
public class LiCaiTest {

	/** 登录后回到红K线，等首页的轮播、公告、栏目和文章都出来 */
	private static Activity home(String name, String password) {
		// The wait needs more than two list entries plus the ticker and tile views, because tests
		// tap these right after home returns.
		Activity main = AppRun.liCai(name, password);
		ListView list = (ListView) main.findViewById(R.id.listView_licai_fragment);
		AppRun.waitFor(() -> list.getAdapter().getCount() > 2 && main.findViewById(R.id.notice_tv) != null
				&& main.findViewById(R.id.licai_renqipaihang) != null);
		return main;
	}

	@Test
	public void homeShowsBannerTickerTilesAndArticlesByTag() {
		Activity main = home("hkx_du", "111111");
		String shown = AppRun.texts(main.findViewById(R.id.listView_licai_fragment));
		// The banner is expected to hold three slides in this test data.
		assertEquals(3, ((ViewFlow) main.findViewById(R.id.viewflow)).getViewsCount());
		for (String s : new String[] { "三根K线看懂短线趋势", "本周人气红人：价值猎手", "人气排行", "最新活动", "技术分析" }) {
			assertTrue(s, shown.contains(s));
		}
	}

	/** 登录后第一次进红K线：等"大家关注的红人"列出来 */
	private static Activity popularAuthors(String name, String password) {
		Activity main = AppRun.login(AppRun.start(), name, password);
		main.findViewById(R.id.layout_hongkxian_left_fragment).performClick();
		Activity renqi = AppRun.next(main);
		// The list counts as filled once it has more than three entries.
		AppRun.waitFor(() -> ((ListView) renqi.findViewById(R.id.hongren_listview)).getAdapter().getCount() > 3);
		return renqi;
	}

	@Test
	public void firstVisitListsPopularAuthorsToFollowAndOpen() throws Exception {
		Activity renqi = popularAuthors("hkx_xin", "222222");
		ListView list = (ListView) renqi.findViewById(R.id.hongren_listview);
		AppRun.tapRow(list, "宏观观察");
		// Tapping an author row opens that author's page. The only check is the ta_uid extra on
		// the recorded Intent.
		assertEquals("10005", shadowOf(renqi).getNextStartedActivity().getStringExtra("ta_uid"));
		// getView with a null convertView builds a new row bound to that position. The follow
		// button is clicked on that view, so the row does not need to be laid out on screen.
		list.getAdapter().getView(AppRun.row(list, "宏观观察"), null, list).findViewById(R.id.hongren_rank_item_imageView4).performClick();
		AppRun.confirm("关注成功");
		renqi.findViewById(R.id.guanzhu_all).performClick();
		// Follow-all closes the popular-authors page right away, before the server answers.
		assertTrue(renqi.isFinishing());
		// The follow list is read back through the app's own JSON parser. The check waits until
		// this user follows three authors.
		AppRun.waitFor(() -> com.torvaro.jiexi.Json.get_LiCai_Wo_GuanLiGuanZhu_JSONObject(
				"http://www.finance-weekly.example/interface_android/licai/my_attention_user.php?uid=10032").size() == 3);
	}

	@Test
	public void followWithoutAnAnswerKeepsTheListAndARefusedFollowAllIsReported() throws Exception {
		Activity renqi = popularAuthors("hkx_du", "111111");
		ListView list = (ListView) renqi.findViewById(R.id.hongren_listview);
		// While this block is open, the follow endpoint answers with 503 and an empty body.
		// Closing it restores the normal answer, and asked counts the requests that arrived.
		try (AppRun.ServerFails down = new AppRun.ServerFails("licai/update_user_attention.php", 503, "")) {
			list.getAdapter().getView(AppRun.row(list, "宏观观察"), null, list).findViewById(R.id.hongren_rank_item_imageView4).performClick();
			// The test waits for exactly one request, then lets 500 ms run so that any late
			// reaction to the failure would show.
			AppRun.waitFor(() -> down.asked.get() == 1);
			AppRun.runFor(500);
		}
		// A failed single follow leaves the page open.
		assertFalse(renqi.isFinishing());
		// 全部关注后本页关闭，服务器拒绝时仍提示原因
		try (AppRun.ServerFails refused = new AppRun.ServerFails("licai/update_user_attention.php", 200, "[{\"state\":\"关注失败，请重试！\",\"value\":\"0\"}]")) {
			renqi.findViewById(R.id.guanzhu_all).performClick();
			assertTrue(renqi.isFinishing());
			AppRun.waitFor(() -> "关注失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		}
	}

	/** 轮播图每 4.5 秒换一张：等到显示（或不显示）带链接的那篇的一张 */
	public static View banner(Activity main, boolean linked) {
		ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
		// The selected slide changes over time. The test waits until its text does or does not
		// contain the linked article's title, as linked asks.
		AppRun.waitFor(() -> flow.getSelectedView() != null && AppRun.texts(flow.getSelectedView()).contains("三根K线看懂短线趋势") == linked);
		return flow.getSelectedView();
	}

	@Test
	public void bannerTapOpensItsArticleOrItsLink() throws Exception {
		Activity main = home("hkx_du", "111111");
		View plain = banner(main, false);
		// The title is taken from the slide itself, and the opened article must show it without
		// surrounding whitespace.
		String title = AppRun.texts(plain);
		plain.findViewById(R.id.licai_shouye_imgHead).performClick();
		Activity article = AppRun.next(main);
		assertTrue(article instanceof WoDeDingYue_Artucle);
		AppRun.waitFor(() -> AppRun.texts(article.getWindow().getDecorView()).contains(title.trim()));
		banner(main, true).findViewById(R.id.licai_shouye_imgHead).performClick();
		Activity web = AppRun.next(main);
		assertTrue(web instanceof ActivityFragment_WebView);
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		// The linked slide opens the web screen on the article's page, with the user's uid.
		assertTrue(url.endsWith("licai/article_30001.php?uid=10031"));
		// The page is fetched over HTTP from that URL to check that it serves the article title.
		try (java.io.InputStream page = new java.net.URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("三根K线看懂短线趋势"));
		}
	}

	@Test
	public void tickerTapOpensTheWebScreen() {
		Activity main = home("hkx_du", "111111");
		main.findViewById(R.id.notice_tv).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityFragment_WebView.class.getName(), web.getComponent().getClassName());
	}

	@Test
	public void activitiesTileOpensTheActivitiesScreen() {
		Activity main = home("hkx_du", "111111");
		main.findViewById(R.id.licai_zuixinhuodong).performClick();
		assertTrue(AppRun.next(main) instanceof ZuixinHuodongActivity);
	}

	@Test
	public void freeArticleOpensAndPaidOneIsBoughtWithRedCoinsButAnsweredUnpaid() {
		Activity main = home("hkx_du", "111111");
		ListView list = (ListView) main.findViewById(R.id.listView_licai_fragment);
		AppRun.tapRow(list, "银行股的估值修复之路");
		// A free article opens directly. The only check is its idnumber on the recorded Intent.
		assertEquals("30002", shadowOf(main).getNextStartedActivity().getStringExtra("idnumber"));
		AppRun.tapRow(list, "MACD背离的实战用法");
		// A paid article first shows a fee dialog instead of opening.
		assertTrue(AppRun.dialogShows("资费提示：5"));
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		// For this account, paying closes the dialog, but no success dialog appears and no screen
		// is started.
		AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(AppRun.dialogShows("兑换成功"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tooFewRedCoinsLeadToRecharge() {
		Activity main = home("hkx_xin", "222222");
		AppRun.tapRow((ListView) main.findViewById(R.id.listView_licai_fragment), "MACD背离的实战用法");
		AppRun.dialog().findViewById(R.id.tv_alterdialog_buy).performClick();
		// This account lacks red coins. Confirming the shortage dialog opens the recharge screen.
		AppRun.confirm("您的红币不足！");
		assertTrue(AppRun.next(main) instanceof RechargeActivity);
	}
}

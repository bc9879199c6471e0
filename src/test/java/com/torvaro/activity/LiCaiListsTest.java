/*
 * Tests the 红K线 lists that load page by page: the popularity ranking, the hot articles, and the
 * two subscription tabs. Paging is driven by polling: each poll scrolls to the second-to-last
 * adapter position until the toast reports that everything is loaded or an expected row appears.
 * rows and times then check that no row was loaded twice. follows reads a reader's follow list
 * straight from the backend. Tests use it to confirm that a follow made just before a screen
 * closed still reached the server.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvavik.R;
import com.torvaro.AppRun;
import com.torvaro.jiexi.Json;
import com.torvaro.model.LiCai_Wo_main;

/** 红K线的列表：人气排行（HongRenListview）、最热/最新文章（ZuiRewenzhang）、订阅（LiCai_DingYue 两个标签），翻页 */
@RunWith(RobolectricTestRunner.class)
public class LiCaiListsTest {

	/** 列表里所有行（不含头尾）的文字 */
	private static String rows(ListView list) {
		// Walks adapter positions between the header and footer views. Each row is built fresh
		// with a null convertView, so rows scrolled off screen are included too.
		StringBuilder sb = new StringBuilder();
		for (int p = list.getHeaderViewsCount(); p < list.getAdapter().getCount() - list.getFooterViewsCount(); p++) {
			sb.append(AppRun.texts(list.getAdapter().getView(p, null, list)));
		}
		return sb.toString();
	}

	private static int times(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so the piece count minus one is the number of
		// matches. For example, "x价值猎手" splits into ["x", ""], giving 1. part is a regular
		// expression.
		return text.split(part, -1).length - 1;
	}

	/** 登录后在红K线首页点 id（栏目或底栏），返回打开的页面 */
	private static Activity open(String name, String password, int id) {
		// Logs in, reaches the 红K线 home page, and waits for the target view before tapping it,
		// since that page builds its views after loading.
		Activity main = AppRun.liCai(name, password);
		AppRun.waitFor(() -> main.findViewById(id) != null);
		main.findViewById(id).performClick();
		return AppRun.next(main);
	}

	@Test
	public void rankingPagesToTheEndWithoutRepeatsFollowsAndOpensAuthors() {
		Activity rank = open("hkx_pai", "444444", R.id.licai_renqipaihang);
		ListView list = (ListView) rank.findViewById(R.id.hongren_listview);
		// 滑到底一页页加载，直到全部加载完
		AppRun.waitFor(() -> {
			list.setSelection(list.getAdapter().getCount() - 2);
			return "已加载全部！".equals(ShadowToast.getTextOfLatestToast());
		});
		// After paging to the end, 价值猎手 appears exactly once, so no page was appended twice.
		assertEquals(1, times(rows(list), "价值猎手"));
		assertTrue(rows(list).contains("红K线读者"));
		AppRun.tapRow(list, "宏观观察");
		// The intent is only recorded, not launched, so the ranking screen stays usable for the
		// follow taps below.
		assertEquals("10005", shadowOf(rank).getNextStartedActivity().getStringExtra("ta_uid"));
		// Follow and then unfollow 宏观观察. Each reply dialog must carry its text and is confirmed
		// before the next tap.
		for (String result : new String[] { "关注成功", "已取消关注" }) {
			list.getAdapter().getView(AppRun.row(list, "宏观观察"), null, list).findViewById(R.id.hongren_rank_item_imageView4).performClick();
			AppRun.confirm(result);
		}
		// 点了关注就返回：答复到时本页已关闭，不再弹框
		list.getAdapter().getView(AppRun.row(list, "宏观观察"), null, list).findViewById(R.id.hongren_rank_item_imageView4).performClick();
		// Finishing right after the tap means the reply arrives for a closed screen. The server
		// must still record the follow for reader 10034, and no dialog may appear in the following
		// 500 ms.
		rank.finish();
		AppRun.waitFor(() -> follows("10034").contains("10005"));
		AppRun.runFor(500);
		assertFalse(AppRun.dialogShows("关注成功"));
	}

	/** 服务器上这个读者关注的人的 uid */
	static String follows(String uid) throws Exception {
		// Returns each followed uid followed by a comma, for example "10005,". It returns an empty
		// string when the reader follows no one.
		StringBuilder ids = new StringBuilder();
		for (LiCai_Wo_main m : Json.get_LiCai_Wo_GuanLiGuanZhu_JSONObject(
				"http://www.finance-weekly.example/interface_android/licai/my_attention_user.php?uid=" + uid)) {
			ids.append(m.getLiCai_Wo_uid()).append(',');
		}
		return ids.toString();
	}

	@Test
	public void hotArticlesMostReadFirstPageByPageAndOpen() {
		Activity hot = open("hkx_du", "111111", R.id.licai_zuirewenzhang);
		ListView list = (ListView) hot.findViewById(R.id.zuirewenzhang_listview);
		AppRun.waitFor(() -> list.getAdapter().getCount() > 3);
		// The first row after the header must be the most-read article.
		assertTrue(AppRun.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("我的十五年投资笔记"));
		// 滑到底一页页加载，直到全部加载完（之后界面仍然响应）
		AppRun.waitFor(() -> {
			list.setSelection(list.getAdapter().getCount() - 2);
			return "已加载全部！".equals(ShadowToast.getTextOfLatestToast());
		});
		assertTrue(rows(list).contains("均线多头排列的意义"));
		assertEquals(1, times(rows(list), "降准之后的流动性"));
		AppRun.tapRow(list, "降准之后的流动性");
		// Tapping a row starts an article screen with the article id in the idnumber extra.
		assertEquals("30004", shadowOf(hot).getNextStartedActivity().getStringExtra("idnumber"));
	}

	/** 订阅页当前标签（没隐藏的那个 fragment）的列表 */
	private static ListView shownList(Activity dingyue) {
		// Returns the list of the first visible child of the tab frame. The loop has no bound, so
		// if no child is visible, getChildAt returns null past the end and a NullPointerException
		// follows.
		ViewGroup frame = (ViewGroup) dingyue.findViewById(R.id.frame_dingyue);
		for (int i = 0; ; i++) {
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE) {
				return (ListView) frame.getChildAt(i).findViewById(R.id.listView_information_fragment);
			}
		}
	}

	@Test
	public void subscriptionsTabsPageAndOpenArticles() {
		Activity dingyue = open("hkx_du", "111111", R.id.licai_dingyue);
		// 推荐订阅开着，从作者头像进人气排行翻到底；回来后推荐订阅仍翻它自己的下一页
		ListView recommended = shownList(dingyue);
		// The recommended tab is visible first.
		AppRun.waitFor(() -> recommended.getAdapter().getCount() > 2);
		// The head image in its first row opens the ranking, which is paged to the end before
		// being closed.
		recommended.getAdapter().getView(recommended.getHeaderViewsCount(), null, recommended).findViewById(R.id.licai_item_2_imageView1).performClick();
		Activity rank = AppRun.next(dingyue);
		ListView ranked = (ListView) rank.findViewById(R.id.hongren_listview);
		AppRun.waitFor(() -> {
			ranked.setSelection(ranked.getAdapter().getCount() - 2);
			return "已加载全部！".equals(ShadowToast.getTextOfLatestToast());
		});
		rank.finish();
		// First the recommended tab must still page to its own second-page row after returning
		// from the ranking. Then the second tab is opened and paged until its second-page row
		// appears.
		for (String page2 : new String[] { "美元指数与A股", "消费龙头的护城河" }) {
			if (page2.startsWith("消费")) {
				dingyue.findViewById(R.id.dingyue_touziBt2).performClick();
			}
			AppRun.waitFor(() -> {
				ListView list = shownList(dingyue);
				list.setSelection(list.getAdapter().getCount() - 2);
				return rows(list).contains(page2);
			});
		}
		ListView mine = shownList(dingyue);
		// The second tab's list must hold no duplicated article, and its rows must include the
		// author name.
		assertEquals(1, times(rows(mine), "三根K线看懂短线趋势"));
		assertTrue(rows(mine).contains("价值猎手"));
		AppRun.tapRow(mine, "消费龙头的护城河");
		assertEquals("30005", shadowOf(dingyue).getNextStartedActivity().getStringExtra("idnumber"));
		// Opening an article from the subscriptions finishes the subscriptions screen.
		assertTrue(dingyue.isFinishing());
	}
}

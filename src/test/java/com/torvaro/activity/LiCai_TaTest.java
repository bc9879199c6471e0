/*
 * One walk through an author's page, reached from the popularity ranking. It covers the follow
 * button, the tab of people the author follows, and the articles tab. Every follow change is
 * confirmed through its reply dialog, and the button text flips between +关注 and -关注 after each
 * reply. The last step finishes the page before the reply arrives and checks the server rather
 * than the screen.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solvavik.R;
import com.torvaro.AppRun;

/** 红人的页面（LiCai_Ta）：资料、文章和他关注的人两个标签，关注和取消关注 */
@RunWith(RobolectricTestRunner.class)
public class LiCai_TaTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void authorPageTabsAndFollowButton() {
		Activity main = AppRun.liCai("hkx_ta", "777777");
		AppRun.waitFor(() -> main.findViewById(R.id.licai_renqipaihang) != null);
		main.findViewById(R.id.licai_renqipaihang).performClick();
		Activity rank = AppRun.next(main);
		ListView authors = (ListView) rank.findViewById(R.id.hongren_listview);
		AppRun.waitFor(() -> authors.getAdapter().getCount() > 3);
		AppRun.tapRow(authors, "宏观观察");
		Activity ta = AppRun.next(rank);
		// The page fills in after loading. It is ready once the name view exists and the button
		// shows +关注, meaning not followed.
		AppRun.waitFor(() -> ta.findViewById(R.id.licai_ta_textView_name) != null && text(ta, R.id.licai_ta_guanzhu).equals("+关注"));
		assertEquals("宏观观察", text(ta, R.id.licai_ta_textView_name));
		assertEquals("关 注 1", text(ta, R.id.licai_ta_shoucangshu));
		ta.findViewById(R.id.licai_ta_guanzhu).performClick();
		AppRun.confirm("关注成功");
		AppRun.waitFor(() -> text(ta, R.id.licai_ta_guanzhu).equals("-关注"));
		ta.findViewById(R.id.licai_ta_guanzhu).performClick();
		AppRun.confirm("已取消关注");
		AppRun.waitFor(() -> text(ta, R.id.licai_ta_guanzhu).equals("+关注"));

		// The second tab lists whom 宏观观察 follows: exactly one author.
		ta.findViewById(R.id.licai_ta_textView2).performClick();
		AppRun.waitFor(() -> ta.findViewById(R.id.listview_guanzhu) != null
				&& ((ListView) ta.findViewById(R.id.listview_guanzhu)).getAdapter().getCount() == 1);
		ListView followed = (ListView) ta.findViewById(R.id.listview_guanzhu);
		// Following from a row's own button opens the same success dialog as the page button.
		followed.getAdapter().getView(AppRun.row(followed, "价值猎手"), null, followed).findViewById(R.id.ta_guanzhu_type).performClick();
		AppRun.confirm("关注成功");
		AppRun.tapRow(followed, "价值猎手");
		// Tapping the row itself opens that author's page with uid 10004.
		assertEquals("10004", shadowOf(ta).getNextStartedActivity().getStringExtra("ta_uid"));

		ta.findViewById(R.id.licai_ta_textView1).performClick();
		AppRun.waitFor(() -> ta.findViewById(R.id.listview_wenzhang) != null);
		ListView articles = (ListView) ta.findViewById(R.id.listview_wenzhang);
		AppRun.tapRow(articles, "美元指数与A股");
		assertEquals("30007", shadowOf(ta).getNextStartedActivity().getStringExtra("idnumber"));
		// Opening an article finishes the author page, so the follow tap below is handled by a
		// closing screen. Reader 10037 must still end up following 10005, with no dialog shown.
		assertTrue(ta.isFinishing());
		// 关注的答复到时本页已关闭，不再弹框
		ta.findViewById(R.id.licai_ta_guanzhu).performClick();
		AppRun.waitFor(() -> LiCaiListsTest.follows("10037").contains("10005"));
		AppRun.runFor(500);
		assertFalse(AppRun.dialogShows("关注成功"));
	}
}

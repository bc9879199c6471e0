/*
 * Follows writing an article from the red K-line screen. The compose screen refuses an empty title
 * or content and uploads each picked picture in the background, and it counts only pictures that
 * were uploaded. The edit screen then loads categories and a coin price, and publishing ends in
 * the author's list of published articles. The helpers send, bianJi and addPicture walk these
 * screens through AppRun.next, so they are used in that order. Each ServerFails block makes one
 * server path fail only inside its try, and assertions poll with waitFor because uploads,
 * categories and list pages arrive from background work.
 */
package com.torvaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvavik.R;
import com.torvaro.AppRun;

/** 写文章：SendArticleActivity（标题、内容、图片）→ BianJiWenZhang（分类、红币、规则）→ 发布 → 我发布的文章 */
@RunWith(RobolectricTestRunner.class)
public class SendArticleActivityTest {

	/** 红K线首页点"写文章"，返回写文章页 */
	private static Activity send(String name, String password) {
		Activity main = AppRun.liCai(name, password);
		// The write-article button is polled because the red K-line screen builds its content
		// asynchronously.
		AppRun.waitFor(() -> main.findViewById(R.id.licai_addwenzhang) != null);
		main.findViewById(R.id.licai_addwenzhang).performClick();
		return AppRun.next(main);
	}

	/** 写好标题和内容，点下一步到编辑文章页，等分类出来 */
	private static Activity bianJi(Activity send, String title) {
		((TextView) send.findViewById(R.id.send_article_title)).setText(title);
		((TextView) send.findViewById(R.id.send_article_neirong)).setText("半导体的景气周期大约四年。");
		send.findViewById(R.id.send_article_next).performClick();
		Activity bianji = AppRun.next(send);
		// The edit screen is returned only after its category grid has at least one entry, so
		// callers can tap a category at once.
		AppRun.waitFor(() -> ((GridView) bianji.findViewById(R.id.licai_fawenzhang_Scrollgridview)).getAdapter().getCount() > 0);
		return bianji;
	}

	/** 点添加图片，选一张 20×20 的图 */
	private static void addPicture(Activity send) throws Exception {
		send.findViewById(R.id.send_article_addpicture).performClick();
		// A real 20×20 PNG is written so the screen has something to decode. Its width later tells
		// this picture apart from the 120×160 placeholder.
		File png = new File(send.getCacheDir(), "k.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The picker intent started by the click is answered with RESULT_OK and the file URI,
		// which is what a gallery would hand back.
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void aPictureThatIsNotUploadedIsNotCountedAndARefusedArticleStaysToSendAgain() throws Exception {
		Activity send = send("13900000003", "888888");
		TextView count = (TextView) send.findViewById(R.id.send_article_picture_num);
		String before = count.getText().toString();
		// Inside this block the upload path answers 503, and the screen must toast a request to
		// add the picture again. The counter text must stay as it was before the pick.
		try (AppRun.ServerFails down = new AppRun.ServerFails("licai/upload_photo.php", 503, "")) {
			addPicture(send);
			AppRun.waitFor(() -> "图片上传失败，请重新添加！".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals(before, count.getText().toString());
		Activity bianji = bianJi(send, "没发出去的文章");
		// Publishing gets a 200 reply whose JSON state is a failure message with value 0. The
		// screen must toast it, close its progress dialog and stay open so the article can be sent
		// again.
		try (AppRun.ServerFails refused = new AppRun.ServerFails("licai/lc_add_article.php", 200, "[{\"state\":\"发布失败，请重试！\",\"value\":\"0\"}]")) {
			bianji.findViewById(R.id.licai_fawenzhang).performClick();
			AppRun.waitFor(() -> "发布失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(bianji.isFinishing());
	}

	@Test
	public void emptyTitleOrContentRefusedThenPublishedWithPictureTagAndCoins() throws Exception {
		Activity send = send("13900000003", "888888");// K线达人，已有三篇文章
		// An empty title is refused first. With a title set, an empty body is refused with its own
		// toast.
		send.findViewById(R.id.send_article_next).performClick();
		assertEquals("文章标题不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) send.findViewById(R.id.send_article_title)).setText("只有标题");
		send.findViewById(R.id.send_article_next).performClick();
		assertEquals("文章内容不能为空", ShadowToast.getTextOfLatestToast());
		addPicture(send);
		// The counter reads 1/3 as soon as the picture is picked, before the upload finishes.
		assertEquals("1/3", ((TextView) send.findViewById(R.id.send_article_picture_num)).getText().toString());
		// 图片在后台传到服务器，返回的地址发布时一起带上
		AppRun.waitFor(() -> send.getSharedPreferences("saveUserNamePwd", 0).getString("picture_url0", "").startsWith("http"));

		Activity bianji = bianJi(send, "半导体周期的三个信号");
		AppRun.tapRow((GridView) bianji.findViewById(R.id.licai_fawenzhang_Scrollgridview), "行业研究");
		// Picking a category loads its coin range. A max of 15 shows the range has arrived, and
		// only then is the price set to 2.
		AppRun.waitFor(() -> ((SeekBar) bianji.findViewById(R.id.sensor_sensitivity)).getMax() == 15);
		((SeekBar) bianji.findViewById(R.id.sensor_sensitivity)).setProgress(2);
		bianji.findViewById(R.id.licai_fawenzhang).performClick();
		AppRun.waitFor(() -> AppRun.dialogShows("发布成功！"));
		// Confirming the success dialog opens Wo_FaBu_Article.
		AppRun.dialog().findViewById(R.id.send_tv_alterdialog_buy_1).performClick();
		Activity mine = AppRun.next(bianji);
		assertTrue(mine instanceof Wo_FaBu_Article);
		ListView list = (ListView) mine.findViewById(R.id.licai_wo_fabu_listview);
		// More than 2 entries means at least one article is listed, since header and footer rows
		// count too.
		AppRun.waitFor(() -> list.getAdapter().getCount() > 2);
		// 一张图的行，标价 2 红币，显示作者自己传的图（20×20，占位图是 120×160）
		View row = list.getAdapter().getView(AppRun.row(list, "半导体周期的三个信号"), null, list);
		assertEquals("2", ((TextView) row.findViewById(R.id.licaifragment_item_1_hongbishu)).getText().toString());
		AppRun.waitFor(() -> width((ImageView) row.findViewById(R.id.licaifragment_item_1_imageview)) == 20);
		// 滑到底：第二页加进来（第四篇），再滑没有了
		AppRun.waitFor(() -> {
			list.setSelection(list.getAdapter().getCount() - 2);
			return "已加载全部！".equals(ShadowToast.getTextOfLatestToast());
		});
		// Six entries are the header, the three earlier articles plus the new one, and the footer.
		assertEquals(6, list.getAdapter().getCount());// 头、四篇、底
		AppRun.row(list, "均线多头排列的意义");
		AppRun.tapRow(list, "半导体周期的三个信号");
		Activity article = AppRun.next(mine);
		// The article detail screen must also show the author's own 20-pixel-wide picture.
		AppRun.waitFor(() -> width((ImageView) article.findViewById(R.id.wodedingyue_item_activity_imageview)) == 20);
	}

	/** 图片控件显示的图的宽，还没有控件或图时为 0 */
	private static int width(ImageView image) {
		// Returns 0 while the view is missing or holds no BitmapDrawable, so waitFor keeps
		// polling.
		return image != null && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
	}

	@Test
	public void redCoinRulesShowBalanceAndRules() {
		// This user's rules screen must show a balance of 120 and four rule rows.
		Activity bianji = bianJi(send("hkx_du", "111111"), "看规则");
		bianji.findViewById(R.id.licai_fawenzhang_chakanguize).performClick();
		Activity rules = AppRun.next(bianji);
		ListView list = (ListView) rules.findViewById(R.id.hb_guize);
		AppRun.waitFor(() -> list.getAdapter().getCount() == 4);
		assertEquals("120", ((TextView) rules.findViewById(R.id.hbgz_score_id)).getText().toString());
		assertTrue(AppRun.texts(list.getAdapter().getView(0, null, list)).contains("每发表一篇文章奖励10红币"));
	}
}

package com.torvaro.jiexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torvaro.model.LiCai_Article;
import com.torvaro.model.TouzizhuanxiangMode;

@RunWith(RobolectricTestRunner.class)
public class JsonTest {

	private static final String API = "http://www.weekly-mag.example/interface_android/";

	/** Page 1 starts with the header (lock flag, banner), rows carry the next page; later pages are rows only. */
	@Test
	public void headerThenRowsAndPaging() throws Exception {
		backend.Backend.start();
		ArrayList<TouzizhuanxiangMode> page1 = Json.getTouzizhuanxiangJSONArray(API + "app_hcp_list.php?uid=10001&page=1");
		assertEquals("1", page1.get(0).getOpenval());
		assertEquals(4, page1.size());
		assertEquals("2", page1.get(1).getPage());
		assertEquals(1, Json.getTouzizhuanxiangJSONArray(API + "app_hcp_list.php?uid=10001&page=2").size());
		assertEquals("0", Json.getTouzizhuanxiangJSONArray(API + "app_hcp_list.php?uid=10002&page=1").get(0).getOpenval());
		// 红K线: a row with a name is a section header, the others are articles
		ArrayList<LiCai_Article> list = Json.getLiCai_ArticleJSONObject(API + "licai/lc_index.php?uid=10001");
		assertNotNull(list.get(0).getLiCai_Article_name());
		assertNull(list.get(1).getLiCai_Article_name());
		assertNotNull(list.get(1).getLiCai_Article_title_num());
	}

	/** A failed request gives null, which the screens show as "连接超时". */
	@Test
	public void failedRequestGivesNull() throws Exception {
		assertNull(Json.getTouzizhuanxiangJSONArray("http://127.0.0.1:1/interface_android/app_hcp_list.php"));
		assertNull(Json.returnBitMap("http://127.0.0.1:1/img/json-banner.png"));
	}
}

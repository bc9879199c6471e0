package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Paths of the backend stand-in (see Backend) for paying and downloading: the red-coin price list
 * (RechargeFragment parses it inline), the recharge pay page that PayMoney shows and the WAP pay
 * page it links to (both answer unpaid: nothing is ever paid here), and the new-version APK that
 * NotificationUpdateActivity downloads in byte ranges (MultiThreadDownUtil). Seed: seed/pay-prices.txt.
 */
public class PayApi {

	static final String NOTES = "1元=100红币，红币可用于阅读期刊、投资专享和红K线文章。";

	static void install(Backend b) throws java.io.IOException {
		List<Map<String, String>> prices = AccountApi.table("pay-prices.txt");

		// 价格列表
		b.route("/interface_android/app_price_list.php", p -> {
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><chongzhi><udpatetime>2015-08-01</udpatetime>"
					+ "<language>zh-cn</language><notes>" + AccountApi.esc(NOTES) + "</notes>");
			for (Map<String, String> r : prices) {
				sb.append("<item><idnumber>").append(r.get("idnumber")).append("</idnumber><prices>").append(r.get("prices"))
						.append("</prices><scores>").append(r.get("scores")).append("</scores></item>");
			}
			return Backend.Reply.xml(sb.append("</chongzhi>").toString());
		});

		// 充值页（PayMoney）：订单号 uid_idnumber，去支付链接到 WAP 支付页
		b.route("/android_getscore_into.php", p -> {
			Map<String, String> r = price(prices, p.get("idnumber"));
			if (r == null) {
				return Backend.Reply.html(page("没有这个充值项"));
			}
			String orderid = p.get("uid") + "_" + r.get("idnumber");
			return Backend.Reply.html(page("充值" + r.get("scores") + "红币，需支付" + r.get("prices") + "元</p><p>订单号：" + AccountApi.esc(orderid)
					+ "</p><p><a id=\"zhifu\" href=\"http://www.weekly-news.example/WS_WAP_PAYWAP/get_score_index.php?orderid="
					+ AccountApi.esc(orderid) + "\">去支付</a>"));
		});
		// WAP 支付页：从不成功
		b.route("/WS_WAP_PAYWAP/get_score_index.php", p -> Backend.Reply.html(page("订单" + AccountApi.esc(p.get("orderid")) + "未支付")));

		// 新版本 apk（NotificationUpdateActivity.APK_URL），支持 Range: bytes=a-b
		byte[] apk = apk();
		b.route("/interface_android/hongkxian.apk", p -> {
			String range = p.get("Range");
			if (range == null || !range.startsWith("bytes=")) {
				return new Backend.Reply(200, "application/vnd.android.package-archive", apk);
			}
			String[] se = range.substring("bytes=".length()).split("-", -1);
			int start = Integer.parseInt(se[0].trim());
			int end = se[1].trim().isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(se[1].trim()), apk.length - 1);
			if (start > end) {
				return new Backend.Reply(416, "text/plain", new byte[0]);
			}
			return new Backend.Reply(206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, start, end + 1));
		});
	}

	/** The placeholder APK's bytes (for tests to compare with the downloaded file): about 20 KB of text. */
	public static byte[] apk() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; sb.length() < 8000; i++) {
			sb.append("红周刊 新版本安装包（替身） ").append(i).append('\n');
		}
		return sb.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static Map<String, String> price(List<Map<String, String>> prices, String idnumber) {
		for (Map<String, String> r : prices) {
			if (r.get("idnumber").equals(idnumber)) {
				return r;
			}
		}
		return null;
	}

	private static String page(String body) {
		return "<html><head><meta charset=\"utf-8\"><title>红币充值</title></head><body><p>" + body + "</p></body></html>";
	}
}

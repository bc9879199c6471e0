/*
 * Reads five seed tables once in install and registers handlers on Backend that close over those
 * rows, so routes for each activity page, each placeholder image and each issue's contents path
 * are fixed when install runs: one per seeded activity plus one image each, and three per book.
 * The version map, the activitiesOff flag and the feedback list are static state that tests can
 * read or change between requests. The version and activity handlers read that state on every
 * call, so a change shows on the next request. Replies are assembled as XML or HTML strings, and
 * placeholder images are drawn as single-colour PNGs on each request.
 */
package backend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Paths of the backend stand-in (see Backend) that answer in XML for AnalyticalXMLByPull: version
 * file, feedback, activities, magazine grid with its year filter, buying an issue (never paid),
 * issue contents, article, and the placeholder images they name. Seed: seed/xml-*.txt (tab-separated, see AccountApi.table).
 */
public class XmlApi {

	static final String IMAGES = "http://www.weekly.example/interface_android/images/";
	static final String[] GROUPS = { "宏观市场", "红学堂", "机构视野", "行业纵览", "公司研究", "财智社区" };

	private static final List<String> feedback = new ArrayList<String>();
	/** 活动开关：true 时 mobile_activity.xml 回答没有活动（测试可关掉） */
	public static volatile boolean activitiesOff;
	/** 版本文件 apk_verson.xml 的内容（versionid, isneed）；测试可以改它，看更新提示 */
	public static Map<String, String> version;

	static void install(Backend b) throws IOException {
		version = AccountApi.table("xml-version.txt").get(0);
		List<Map<String, String>> activities = AccountApi.table("xml-activities.txt");
		List<Map<String, String>> books = AccountApi.table("xml-books.txt");
		List<Map<String, String>> contents = AccountApi.table("xml-contents.txt");
		List<Map<String, String>> articles = AccountApi.table("xml-articles.txt");

		b.route("/interface_android/apk_verson.xml", p -> Backend.Reply.xml(xml("version", version)));
		b.route("/interface_android/feedback.php", p -> AccountApi.result(feedback(p.get("contact"), p.get("content"))));

		// 活动：activityvalue "0" when there is none; the page address has no query (the app appends ?uid=)
		b.route("/interface_android/mobile_activity.xml", p -> {
			boolean none = activities.isEmpty() || activitiesOff;
			StringBuilder sb = new StringBuilder("<activitys><activityvalue>" + (none ? "0" : "1") + "</activityvalue>");
			for (Map<String, String> a : none ? new ArrayList<Map<String, String>>() : activities) {
				sb.append("<item><imageurl>").append(IMAGES).append("activity_").append(a.get("id")).append(".png</imageurl><url>")
						.append("http://www.weekly-news.example/interface_android/activity_" + a.get("id") + ".php")
						.append("</url></item>");
			}
			return Backend.Reply.xml(sb.append("</activitys>").toString());
		});
		for (Map<String, String> a : activities) {
			b.route("/interface_android/activity_" + a.get("id") + ".php", p -> Backend.Reply.html(
					"<html><body><h3>" + a.get("title") + "</h3><p>" + a.get("content") + "</p></body></html>"));
		}

		// 订阅中心的期刊列表：year "0" is every year; openid "1" for an issue the user owns
		b.route("/interface_android/app_book_list.php", p -> {
			Map<String, String> u = AccountApi.user(p.get("uid"));
			List<String> owned = Arrays.asList((u == null ? "" : u.get("books")).split(","));
			String year = p.get("year");
			Set<String> years = new LinkedHashSet<String>();
			StringBuilder items = new StringBuilder();
			for (Map<String, String> bk : books) {
				years.add(bk.get("year"));
				if (year == null || year.isEmpty() || year.equals("0") || year.equals(bk.get("year"))) {
					String id = bk.get("idnumber");
					items.append("<item><idnumber>").append(id).append("</idnumber><openid>").append(owned.contains(id) ? "1" : "0")
							.append("</openid><listtitle>").append(AccountApi.esc(bk.get("listtitle"))).append("</listtitle><scores>")
							.append(bk.get("scores")).append("</scores><firsttitle>").append(AccountApi.esc(bk.get("firsttitle")))
							.append("</firsttitle><url>").append(IMAGES).append("book_").append(id).append(".png</url><bigurl>")
							.append(IMAGES).append("book_").append(id).append("_big.png</bigurl><readed>").append(bk.get("readed"))
							.append("</readed><collected>").append(bk.get("collected")).append("</collected></item>");
				}
			}
			StringBuilder sb = new StringBuilder("<booklist>");
			for (String y : years) {
				sb.append("<shaixuan><year>").append(y).append("</year></shaixuan>");
			}
			return Backend.Reply.xml(sb.append(items).append("</booklist>").toString());
		});

		// 红币购买期刊：红币支付未开通，总是回答未付（"1" 才是成功）
		b.route("/interface_android/pay_score_list.php", p -> AccountApi.result("0"));

		for (Map<String, String> a : activities) {
			b.route("/interface_android/images/activity_" + a.get("id") + ".png", p -> png(0x3366cc));
		}
		for (Map<String, String> bk : books) {
			String id = bk.get("idnumber");
			b.route("/interface_android/images/book_" + id + ".png", p -> png(0xcc3333));
			b.route("/interface_android/images/book_" + id + "_big.png", p -> png(0xcc3333));
			// 期刊目录：six groups (ArticleMessage.groups), rows with classname or title+idnumber
			b.route("/rss/xml/" + id + "/total_count.xml", p -> {
				StringBuilder sb = new StringBuilder("<rss>");
				for (int g = 0; g < GROUPS.length; g++) {
					sb.append("<group>");
					for (Map<String, String> c : contents) {
						if (c.get("book").equals(id) && c.get("group").equals(String.valueOf(g))) {
							sb.append(c.get("classname").isEmpty() ? "<item><title>" + AccountApi.esc(c.get("title"))
									+ "</title><idnumber>" + c.get("idnumber") + "</idnumber></item>"
									: "<item><classname>" + AccountApi.esc(c.get("classname")) + "</classname></item>");
						}
					}
					sb.append("</group>");
				}
				return Backend.Reply.xml(sb.append("</rss>").toString());
			});
		}

		// 文章内容；fileurl is the article's public page, for sharing
		b.route("/interface_android/article_content.php", p -> {
			Map<String, String> a = find(articles, "idnumber", p.get("id"));
			if (a == null) {
				return Backend.Reply.xml("<article></article>");
			}
			StringBuilder sb = new StringBuilder(xml("item", a));
			sb.insert(sb.length() - "</item>".length(), "<fileurl>http://www.weekly.example/interface_android/article_show.php?id="
					+ a.get("idnumber") + "</fileurl>");
			return Backend.Reply.xml("<article>" + sb + "</article>");
		});
		b.route("/interface_android/article_show.php", p -> {
			Map<String, String> a = find(articles, "idnumber", p.get("id"));
			return a == null ? new Backend.Reply(404, "text/plain", new byte[0])
					: Backend.Reply.html("<html><body><h3>" + a.get("title") + "</h3>" + a.get("description") + "</body></html>");
		});
	}

	/** 意见反馈: "1" stored, "0" empty content. */
	static synchronized String feedback(String contact, String content) {
		if (content == null || content.trim().isEmpty()) {
			return "0";
		}
		feedback.add(contact + "\t" + content);
		return "1";
	}

	/** The feedback received so far, each as "contact\tcontent" (for tests). */
	public static synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> r : rows) {
			if (r.get(key).equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** <tag><field>value</field>…</tag> */
	private static String xml(String tag, Map<String, String> row) {
		StringBuilder sb = new StringBuilder("<" + tag + ">");
		for (Map.Entry<String, String> e : row.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(AccountApi.esc(e.getValue())).append("</").append(e.getKey()).append('>');
		}
		return sb.append("</").append(tag).append('>').toString();
	}

	/** A placeholder image: one colour, PNG. */
	static Backend.Reply png(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 120, 160);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Backend.Reply(200, "image/png", out.toByteArray());
	}
}

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Paths of the backend stand-in (see Backend): the accounts. Login (XML), daily sign-in, total
 * score, register with an SMS code, find password, bind phone, profile edits, score history, head images.
 * Users come from seed/account-users.txt, score records from seed/account-scores.txt; both are
 * kept in memory. JsonApi reads the same accounts through login() and user().
 */
public class AccountApi {

	/** Sign-in reward in 红币. */
	static final int QIANDAO_SCORE = 5;

	private static Map<String, Map<String, String>> users;
	private static List<Map<String, String>> scores;
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Map<String, String> updateids = new HashMap<String, String>();
	private static final Random random = new Random();

	static void install(Backend b) throws java.io.IOException {
		load();
		for (String uid : users.keySet()) {
			b.route("/interface_android/images/head_" + uid + ".png", p -> XmlApi.png(0xcc3333));
		}
		b.route("/interface_android/images/head.png", p -> XmlApi.png(0x999999));
		b.route("/interface_android/mobile_login_new.php", p -> result(login(p.get("aaa"), p.get("bbb"))));
		b.route("/interface_android/app_user_login.php", p -> result(qiandao(p.get("uid"))));
		b.route("/interface_android/userid_totalscore.php", p -> {
			Map<String, String> u = user(p.get("uid"));
			return result(u == null ? "0" : u.get("totalscore"));
		});
		b.route("/interface_android/register.php", p -> result("getcode".equals(p.get("action"))
				? registerCode(p.get("tel")) : register(p.get("tel"), p.get("password"), p.get("code"))));
		b.route("/interface_android/getpassword.php", p -> {
			String action = p.get("action");
			if ("getcode".equals(action)) {
				return result(findCode(p.get("tel")));
			} else if ("register".equals(action)) {
				String id = checkFindCode(p.get("tel"), p.get("code"));
				return Backend.Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><zhaohuixml>"
						+ (id == null ? "0" : "1") + "</zhaohuixml><updateid>" + (id == null ? "" : id)
						+ "</updateid></result>");
			}
			return result(newPassword(p.get("tel"), p.get("password"), p.get("updateid")));
		});
		b.route("/interface_android/bangding_tel.php", p -> "getcode".equals(p.get("action"))
				? result(bindCode(p.get("uid"), p.get("tel")))
				: Backend.Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><zhaohuixml>"
						+ bindTel(p.get("uid"), p.get("tel"), p.get("code")) + "</zhaohuixml></result>"));
		// 修改资料（Nickname）：只看 HTTP 状态，200 为成功
		b.route("/interface_android/licai/update_user_info.php", p -> {
			for (String field : new String[] { "nickname", "mail", "realname", "heart" }) {
				if (p.containsKey(field) && set(p.get("uid"), field, p.get(field))) {
					return Backend.Reply.text("1");
				}
			}
			return new Backend.Reply(400, "text/plain", new byte[0]);
		});
		b.route("/interface_android/pay_score_usr.php", p -> Backend.Reply.xml(scoreList(p.get("uid"))));
	}

	private static synchronized void load() throws java.io.IOException {
		if (users != null) {
			return;
		}
		users = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> u : table("account-users.txt")) {
			users.put(u.get("uid"), u);
		}
		scores = table("account-scores.txt");
	}

	/** A seed table: tab-separated, the first line names the columns, "#" lines are comments. */
	static List<Map<String, String>> table(String seed) throws java.io.IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String[] head = null;
		for (String line : Backend.seed(seed).split("\n")) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\t", -1);
			if (head == null) {
				head = f;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i].trim(), i < f.length ? f[i].trim() : "");
			}
			rows.add(row);
		}
		return rows;
	}

	/** The password as the app sends it: each char c as c*2+3, joined by "e" (LoginActivity.passwordEncyption). */
	static String encode(String password) {
		StringBuilder sb = new StringBuilder();
		for (char c : password.toCharArray()) {
			if (sb.length() > 0) {
				sb.append('e');
			}
			sb.append(c * 2 + 3);
		}
		return sb.toString();
	}

	private static Map<String, String> byName(String name) {
		for (Map<String, String> u : users.values()) {
			if (name != null && !name.isEmpty() && (name.equals(u.get("username")) || name.equals(u.get("tel")))) {
				return u;
			}
		}
		return null;
	}

	/** Login by user name or phone, with the password encoded as the app sends it: the uid, or null. */
	public static synchronized String login(String name, String password) throws java.io.IOException {
		load();
		Map<String, String> u = byName(name);
		return u != null && encode(u.get("password")).equals(password) ? u.get("uid") : null;
	}

	/** A copy of the user's fields (uid, username/name, nickname, icon, totalscore, tel, mail, realname, heart, check_in…), or null. */
	public static synchronized Map<String, String> user(String uid) throws java.io.IOException {
		load();
		Map<String, String> u = uid == null ? null : users.get(uid);
		if (u == null) {
			return null;
		}
		Map<String, String> m = new LinkedHashMap<String, String>(u);
		m.remove("password");
		m.remove("qiandao");
		m.put("name", u.get("username"));
		m.put("check_in", today().equals(u.get("qiandao")) ? "1" : "0");
		return m;
	}

	/** Changes one field of a user (nickname, mail, realname, heart…); false if there is no such user. */
	public static synchronized boolean set(String uid, String field, String value) throws java.io.IOException {
		load();
		Map<String, String> u = uid == null ? null : users.get(uid);
		if (u == null || "uid".equals(field)) {
			return false;
		}
		u.put(field, value);
		return true;
	}

	/** The last SMS code issued to this phone (for tests), or null. */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** 签到：once a day; the reward message, or "" if already signed in today (or no such user). */
	static synchronized String qiandao(String uid) {
		Map<String, String> u = uid == null ? null : users.get(uid);
		if (u == null || today().equals(u.get("qiandao"))) {
			return "";
		}
		u.put("qiandao", today());
		u.put("totalscore", String.valueOf(Integer.parseInt(u.get("totalscore")) + QIANDAO_SCORE));
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("uid", uid);
		r.put("kind", "get");
		r.put("typeid", "1");
		r.put("score", String.valueOf(QIANDAO_SCORE));
		r.put("name", "");
		r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		scores.add(r);
		return "签到成功，获得" + QIANDAO_SCORE + "红币！";
	}

	private static String issueCode(String tel) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(tel, code);
		return "1";
	}

	/** 注册获取验证码: "0" when the phone is already a user, else "1" (code sent). */
	static synchronized String registerCode(String tel) {
		if (tel == null || tel.isEmpty() || byName(tel) != null) {
			return "0";
		}
		return issueCode(tel);
	}

	/** 注册: "0" wrong code, "-1" phone already a user, else the new uid. */
	static synchronized String register(String tel, String password, String code) {
		if (code == null || !code.equals(codes.get(tel)) || password == null || password.isEmpty()) {
			return "0";
		}
		if (byName(tel) != null) {
			return "-1";
		}
		codes.remove(tel);
		int max = 10000;
		for (String id : users.keySet()) {
			max = Math.max(max, Integer.parseInt(id));
		}
		Map<String, String> u = new LinkedHashMap<String, String>(users.values().iterator().next());
		for (String k : u.keySet()) {
			u.put(k, "");
		}
		String uid = String.valueOf(max + 1);
		u.put("uid", uid);
		u.put("username", tel);
		u.put("password", password);
		u.put("tel", tel);
		u.put("totalscore", "0");
		u.put("icon", XmlApi.IMAGES + "head.png");
		users.put(uid, u);
		return uid;
	}

	/** 找回密码获取验证码: "0" when no user has this phone (as user name or bound phone), else "1". */
	static synchronized String findCode(String tel) {
		return byName(tel) == null ? "0" : issueCode(tel);
	}

	/** 找回密码校验验证码: the updateid for the new password, or null. */
	static synchronized String checkFindCode(String tel, String code) {
		if (code == null || !code.equals(codes.get(tel)) || byName(tel) == null) {
			return null;
		}
		codes.remove(tel);
		String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		updateids.put(tel, id);
		return id;
	}

	/** 修改密码: "1" done, "0" wrong updateid. */
	static synchronized String newPassword(String tel, String password, String updateid) {
		Map<String, String> u = byName(tel);
		if (u == null || updateid == null || !updateid.equals(updateids.get(tel)) || password == null || password.isEmpty()) {
			return "0";
		}
		updateids.remove(tel);
		u.put("password", password);
		return "1";
	}

	/** 绑定手机号获取验证码: "0" when there is no such user, else "1" (code sent to the new phone). */
	static synchronized String bindCode(String uid, String tel) {
		return uid == null || !users.containsKey(uid) || tel == null || tel.isEmpty() ? "0" : issueCode(tel);
	}

	/** 绑定手机号: "1" done, "0" wrong code, no such user, or the phone is another user's. */
	static synchronized String bindTel(String uid, String tel, String code) {
		Map<String, String> u = uid == null ? null : users.get(uid);
		Map<String, String> other = byName(tel);
		if (u == null || code == null || !code.equals(codes.get(tel)) || (other != null && other != u)) {
			return "0";
		}
		codes.remove(tel);
		u.put("tel", tel);
		return "1";
	}

	/** 红币明细: <pay> records (spent) and <get> records (earned: get_typeid 1 sign-in, 2 recharge). */
	static synchronized String scoreList(String uid) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><scorelist>");
		for (Map<String, String> r : scores) {
			if (!r.get("uid").equals(uid)) {
				continue;
			}
			if ("pay".equals(r.get("kind"))) {
				sb.append("<pay><idnumber>").append(uid).append("</idnumber><typeid>").append(r.get("typeid"))
						.append("</typeid><score>").append(r.get("score")).append("</score><hk_ezinename>")
						.append(esc(r.get("name"))).append("</hk_ezinename><createtime>").append(r.get("createtime"))
						.append("</createtime></pay>");
			} else {
				sb.append("<get><idnumber>").append(uid).append("</idnumber><get_typeid>").append(r.get("typeid"))
						.append("</get_typeid><score>").append(r.get("score")).append("</score><createtime>")
						.append(r.get("createtime")).append("</createtime></get>");
			}
		}
		return sb.append("</scorelist>").toString();
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** A one-value XML reply, read by AnalyticalXMLByPull.parseXMLFromLoginOrRegister. */
	static Backend.Reply result(String value) {
		return Backend.Reply.xml("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>"
				+ esc(value == null ? "0" : value) + "</result>");
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}

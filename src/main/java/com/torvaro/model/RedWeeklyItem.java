/*
 * Holds one list entry as public Strings: id, open value, title, points, head title, avatar and
 * large image addresses, and read and collect counts. It can be built empty or with the
 * nine-argument constructor and changed later through setters, and toString prints all nine
 * fields.
 */
package com.torvaro.model;

/**
 * 股票Item
 * 
 */
public class RedWeeklyItem {

	public String idnumber; // id号
	public String openid; // 标识值

	public String listtitle; // 标题
	public String scores; // 积分
	public String firsttitle; // 头题
	public String url;   //头像
	public String bigurl; //大图
	
	public String readed; // 阅读量
	public String collected; // 收藏量

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getIdnumber() {
		return idnumber;
	}

	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	public String getListtitle() {
		return listtitle;
	}

	public void setListtitle(String listtitle) {
		this.listtitle = listtitle;
	}

	public String getFirsttitle() {
		return firsttitle;
	}

	public void setFirsttitle(String firsttitle) {
		this.firsttitle = firsttitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}

	/**
	 * The argument order (idnumber, openid, scores, readed, collected, listtitle, firsttitle, url,
	 * bigurl) differs from the field declaration order. Since every argument is a String, a call
	 * that follows the field order still compiles but puts, for example, the title into scores.
	 */
	public RedWeeklyItem( String idnumber, String openid, String scores,
			String readed, String collected, String listtitle,
			String firsttitle, String url, String bigurl) {
		super();
		this.idnumber = idnumber;
		this.openid = openid;
		this.scores = scores;
		this.readed = readed;
		this.collected = collected;
		this.listtitle = listtitle;
		this.firsttitle = firsttitle;
		this.url = url;
		this.bigurl = bigurl;
	}

	/**
	 * Leaves all nine fields null, for setter-based filling.
	 */
	public RedWeeklyItem() {
	}

	@Override
	public String toString() {
		return "RedWeeklyItem [idnumber=" + idnumber + "openid="
				+ openid + "scores=" + scores + "readed=" + readed + ", collected="
				+ collected + ", listtitle=" + listtitle + ", firsttitle="
				+ firsttitle + ", url=" + url + ", bigurl=" + bigurl + "]";
	}

}

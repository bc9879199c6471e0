/*
 * Type of the entries in ChannelModel's duihuanRedWeeklyItems list. It holds an id, an openid,
 * scores, two titles and two URL strings, all public Strings with getters, setters and a toString.
 */
package com.torvaro.model;

public class DuihuanRedWeeklyItem {
	public String idnumber;
	public String openid;
	public String scores;
	public String listtitle;
	public String firsttitle;
	public String url;
	public String bigurl;
	public String getIdnumber() {
        return idnumber;
    }
    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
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
	 * The no-argument constructor leaves every field null, so the object can be filled one field
	 * at a time afterwards.
	 */
	public DuihuanRedWeeklyItem() {}
	/**
	 * Seven String parameters come in the order idnumber, openid, scores, listtitle, firsttitle,
	 * url, bigurl. Since all share one type, a swapped pair still compiles and only shows up as
	 * wrong data.
	 */
	public DuihuanRedWeeklyItem(String idnumber, String openid, String scores,
        String listtitle, String firsttitle, String url, String bigurl) {
        super();
        this.idnumber = idnumber;
        this.openid = openid;
        this.scores = scores;
        this.listtitle = listtitle;
        this.firsttitle = firsttitle;
        this.url = url;
        this.bigurl = bigurl;
    }
    @Override
	public String toString() {
		return "DuihuanRedWeeklyItem [idnumber=" + idnumber + ", openid="
                + openid + ", scores=" + scores + ", listtitle=" + listtitle
                + ", firsttitle=" + firsttitle + ", url=" + url + ", bigurl="
                + bigurl + "]";
	}

	
}

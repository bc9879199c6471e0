/*
 * Type of the entries in ChannelModel's investmentItem list. It holds idnumber, title, pubDate,
 * introduce, url and bigurl, all public Strings with getters, setters and a toString.
 */
package com.torvaro.model;

public class InvestmentItem {
	public String idnumber;
    public String title;
    public String pubDate;
    public String introduce;
    public String url;
    public String bigurl;
	public String getIdnumber() {
        return idnumber;
    }
    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getPubDate() {
        return pubDate;
    }
    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
    public String getIntroduce() {
        return introduce;
    }
    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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
     * Six String parameters come in the order idnumber, title, pubDate, introduce, url, bigurl.
     * pubDate is kept as text with no date parsing, and a swapped pair compiles and only shows up
     * as wrong data.
     */
    public InvestmentItem(String idnumber, String title, String pubDate,
            String introduce, String url, String bigurl) {
        super();
        this.idnumber = idnumber;
        this.title = title;
        this.pubDate = pubDate;
        this.introduce = introduce;
        this.url = url;
        this.bigurl = bigurl;
    }
    /**
     * The no-argument constructor leaves all six fields null, so they can be filled afterwards.
     */
    public InvestmentItem() {}
    @Override
	public String toString() {
		return "InvestmentItem [idnumber=" + idnumber + ", title=" + title
                + ", pubDate=" + pubDate + ", introduce=" + introduce
                + ", url=" + url + ", bigurl=" + bigurl + "]";
	}

}

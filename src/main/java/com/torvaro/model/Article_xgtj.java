/*
 * Holds one related-article recommendation as four public string fields, each with a getter that
 * returns it unchanged.
 */
package com.torvaro.model;

/**
 * 文章页的相关推荐
 * 
 *
 */
public class Article_xgtj {
	// 推荐文章的id
	public String xgid;
	// 标题
	public String title;
	// 阅读需要的红币数
	public String readcoinnum;
	// 更新时间
	public String updatetime;
	public String getXgid() {
		return xgid;
	}
	public String getTitle() {
		return title;
	}
	public String getReadcoinnum() {
		return readcoinnum;
	}
	public String getUpdatetime() {
		return updatetime;
	}

}

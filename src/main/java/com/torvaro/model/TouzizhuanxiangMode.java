/*
 * One item of the investment channel list: the news fields of DujiazixunMode plus openval and the
 * two video fields. All values are strings, so flags such as url_state, openval and videourl_state
 * are compared as text, and page has to be parsed before it can serve as a number.
 */
package com.torvaro.model;

/**
 * 投资专享频道列表返回的数据（第一页的第一条是频道头部，之后是文章）
 * 
 *
 */
public class TouzizhuanxiangMode {
	// 新闻id
	public String newsid;
	// 新闻标题
	public String title;
	// 新闻头图地址
	public String titleimage;
	// 新闻内容
	public String content;
	// 新闻上线时间
	public String onlinetime;
	// 打开方式的标识值，0为文章页，其他打开url
	public String url_state;
	// 网页地址
	public String url;
	// 下一页的页码
	public String page;
	// 是否开通的标识值，0为没有开通
	public String openval;
	// 视频打开方式的标识值，0为视频文章页，其他打开videourl
	public String videourl_state;
	// 视频地址
	public String videourl;
	public String getNewsid() {
		return newsid;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleimage() {
		return titleimage;
	}
	public String getContent() {
		return content;
	}
	public String getOnlinetime() {
		return onlinetime;
	}
	public String getUrl_state() {
		return url_state;
	}
	public String getUrl() {
		return url;
	}
	public String getPage() {
		return page;
	}
	public String getOpenval() {
		return openval;
	}
	public String getVideourl_state() {
		return videourl_state;
	}
	public String getVideourl() {
		return videourl;
	}

}

/*
 * Holds one news entry (id, title, header image address, content and online time) plus an open
 * value and a page value, all as public Strings with plain accessors and no validation.
 */
package com.torvaro.model;

/**
 * 亲历的返回的数据
 * 
 *
 */
public class QL_item {
	// 亲历中新闻id
	public String QL_item_newsid;
	// 亲历中新闻标题
	public String QL_item_title;
	// 亲历中新闻头图地址
	public String QL_item_titleimage;
	// 亲历中新闻内容
	public String QL_item_content;
	// 亲历中新闻上线时间
	public String QL_item_onlinetime;
	// 打开方式的标识值
	public String QL_kitem_openval;
	// 用于确定期数和K线点的关系的标识
	public String QL_kitem_page;
	/**
	 * Both this class and QL_stock_item declare QL_kitem_page and QL_kitem_openval with identical
	 * names and accessors, but they share no common type, so each must be read through its own
	 * class.
	 */
	public String getQL_kitem_page() {
		return QL_kitem_page;
	}
	public void setQL_kitem_page(String qL_kitem_page) {
		QL_kitem_page = qL_kitem_page;
	}
	public String getQL_kitem_openval() {
		return QL_kitem_openval;
	}
	public void setQL_kitem_openval(String qL_kitem_openval) {
		QL_kitem_openval = qL_kitem_openval;
	}
	public String getQL_item_newsid() {
		return QL_item_newsid;
	}
	public void setQL_item_newsid(String qL_item_newsid) {
		QL_item_newsid = qL_item_newsid;
	}
	public String getQL_item_title() {
		return QL_item_title;
	}
	public void setQL_item_title(String qL_item_title) {
		QL_item_title = qL_item_title;
	}
	public String getQL_item_titleimage() {
		return QL_item_titleimage;
	}
	public void setQL_item_titleimage(String qL_item_titleimage) {
		QL_item_titleimage = qL_item_titleimage;
	}
	public String getQL_item_content() {
		return QL_item_content;
	}
	public void setQL_item_content(String qL_item_content) {
		QL_item_content = qL_item_content;
	}
	/**
	 * The online time is kept as received text; no date parsing or ordering is done here.
	 */
	public String getQL_item_onlinetime() {
		return QL_item_onlinetime;
	}
	public void setQL_item_onlinetime(String qL_item_onlinetime) {
		QL_item_onlinetime = qL_item_onlinetime;
	}

}

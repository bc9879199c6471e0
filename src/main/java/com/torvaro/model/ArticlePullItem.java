/*
 * Plain holder for one article; all fields are public strings, and only the title, date and HTML
 * body have getters.
 */
package com.torvaro.model;

/**
 * 文章内容
 * 
 *
 */
public class ArticlePullItem {
	// 文章id号
	public String idnumber;
	// 栏目名
	public String classname;
	// 标题
	public String title;
	// 简介
	public String introduce;
	// 发布时间
	public String pubDate;
	// 正文（HTML）
	public String description;

	public String getTitle() {
		return title;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getDescription() {
		return description;
	}

}

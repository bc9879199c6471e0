/*
 * Holds one investment article: the same six fields as ArticlePullItem plus fileurl for sharing,
 * all public strings, each with a getter.
 */
package com.torvaro.model;

/**
 * 投资文章内容
 * 
 *
 */
public class InvestementWebItem {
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
	// 文章网页的地址，分享用
	public String fileurl;

	public String getIdnumber() {
		return idnumber;
	}

	public String getClassname() {
		return classname;
	}

	public String getTitle() {
		return title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public String getPubDate() {
		return pubDate;
	}

	public String getDescription() {
		return description;
	}

	public String getFileurl() {
		return fileurl;
	}

}

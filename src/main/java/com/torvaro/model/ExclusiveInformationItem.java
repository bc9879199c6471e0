/*
 * Holds one exclusive article as seven public strings; idnumber, title, introduce, pubDate and
 * description have getters, while image and classname are read directly.
 */
package com.torvaro.model;

/**
 * 独家资讯的文章，字段与收藏表collect的列相同
 * 
 *
 */
public class ExclusiveInformationItem {
	public String idnumber;
	public String image;
	public String classname;
	public String title;
	public String introduce;
	public String pubDate;
	public String description;
	public String getIdnumber() {
		return idnumber;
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

}

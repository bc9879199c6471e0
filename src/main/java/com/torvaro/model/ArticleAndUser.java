/*
 * Carries one article and its author's profile in a single flat object. Article fields such as
 * title, content, title image and praise data sit beside user fields such as nickname, icon, level
 * and attention. Every field is a public String, so callers may read it directly or through the
 * matching getter, and each starts as null until set. No constructor is declared, so only the
 * default no-argument one exists.
 */
package com.torvaro.model;

public class ArticleAndUser {
 public String ArticleAndUser_title;
 public String ArticleAndUser_nickname;
 public String ArticleAndUser_content;
 public String ArticleAndUser_updatetime;
 /**
  * This field and the other num fields are Strings, so using them as numbers needs parsing first,
  * and that parsing must cope with null or non-numeric text.
  */
 public String ArticleAndUser_praisenum;
 public String ArticleAndUser_id;
 /**
  * uid and id are separate fields, and no setter copies one into the other.
  */
 public String ArticleAndUser_uid;
 /**
  * heart, attention, ispraise and share are plain Strings as well; this class neither checks nor
  * converts them, so their allowed values depend on the code that fills them.
  */
 public String ArticleAndUser_heart;
 public String ArticleAndUser_titleimage;
 public String ArticleAndUser_icon;
 public String ArticleAndUser_visitednum;
 public String ArticleAndUser_articlenum;
 public String ArticleAndUser_fromnum;
 public String ArticleAndUser_tonum;
 public String ArticleAndUser_author_introduction;
 public String ArticleAndUser_author_level;
 public String ArticleAndUser_realname;
 public String ArticleAndUser_id_card;
 public String ArticleAndUser_attention;
 public String ArticleAndUser_ispraise;
 public String ArticleAndUser_share;
 /**
  * Getters and setters do not follow the field order. Each one reads or writes exactly the field
  * with the same suffix.
  */
 public String getArticleAndUser_share() {
	return ArticleAndUser_share;
}
public void setArticleAndUser_share(String articleAndUser_share) {
	// The parameter differs from the field only in the case of its first letter, so this
	// assignment writes the field. Giving the parameter the field's exact name would make it
	// assign to itself and leave the field unchanged.
	ArticleAndUser_share = articleAndUser_share;
}
public String getArticleAndUser_ispraise() {
	return ArticleAndUser_ispraise;
}
public void setArticleAndUser_ispraise(String articleAndUser_ispraise) {
	ArticleAndUser_ispraise = articleAndUser_ispraise;
}
public String getArticleAndUser_attention() {
	return ArticleAndUser_attention;
}
public void setArticleAndUser_attention(String articleAndUser_attention) {
	ArticleAndUser_attention = articleAndUser_attention;
}
public String getArticleAndUser_titleimage() {
	return ArticleAndUser_titleimage;
}
public void setArticleAndUser_titleimage(String articleAndUser_titleimage) {
	ArticleAndUser_titleimage = articleAndUser_titleimage;
}
public String getArticleAndUser_id() {
	return ArticleAndUser_id;
}
public void setArticleAndUser_id(String articleAndUser_id) {
	ArticleAndUser_id = articleAndUser_id;
}
public String getArticleAndUser_title() {
	return ArticleAndUser_title;
}
public void setArticleAndUser_title(String articleAndUser_title) {
	ArticleAndUser_title = articleAndUser_title;
}
public String getArticleAndUser_content() {
	return ArticleAndUser_content;
}
public void setArticleAndUser_content(String articleAndUser_content) {
	ArticleAndUser_content = articleAndUser_content;
}
public String getArticleAndUser_nickname() {
	return ArticleAndUser_nickname;
}
public void setArticleAndUser_nickname(String articleAndUser_nickname) {
	ArticleAndUser_nickname = articleAndUser_nickname;
}
public String getArticleAndUser_praisenum() {
	return ArticleAndUser_praisenum;
}
public void setArticleAndUser_praisenum(String articleAndUser_praisenum) {
	ArticleAndUser_praisenum = articleAndUser_praisenum;
}
public String getArticleAndUser_updatetime() {
	return ArticleAndUser_updatetime;
}
public void setArticleAndUser_updatetime(String articleAndUser_updatetime) {
	ArticleAndUser_updatetime = articleAndUser_updatetime;
}
public String getArticleAndUser_uid() {
	return ArticleAndUser_uid;
}
public void setArticleAndUser_uid(String articleAndUser_uid) {
	ArticleAndUser_uid = articleAndUser_uid;
}
public String getArticleAndUser_heart() {
	return ArticleAndUser_heart;
}
public void setArticleAndUser_heart(String articleAndUser_heart) {
	ArticleAndUser_heart = articleAndUser_heart;
}
public String getArticleAndUser_icon() {
	return ArticleAndUser_icon;
}
public void setArticleAndUser_icon(String articleAndUser_icon) {
	ArticleAndUser_icon = articleAndUser_icon;
}
public String getArticleAndUser_visitednum() {
	return ArticleAndUser_visitednum;
}
public void setArticleAndUser_visitednum(String articleAndUser_visitednum) {
	ArticleAndUser_visitednum = articleAndUser_visitednum;
}
public String getArticleAndUser_articlenum() {
	return ArticleAndUser_articlenum;
}
public void setArticleAndUser_articlenum(String articleAndUser_articlenum) {
	ArticleAndUser_articlenum = articleAndUser_articlenum;
}
public String getArticleAndUser_fromnum() {
	return ArticleAndUser_fromnum;
}
public void setArticleAndUser_fromnum(String articleAndUser_fromnum) {
	ArticleAndUser_fromnum = articleAndUser_fromnum;
}
public String getArticleAndUser_tonum() {
	return ArticleAndUser_tonum;
}
public void setArticleAndUser_tonum(String articleAndUser_tonum) {
	ArticleAndUser_tonum = articleAndUser_tonum;
}
public String getArticleAndUser_author_introduction() {
	return ArticleAndUser_author_introduction;
}
public void setArticleAndUser_author_introduction(
		String articleAndUser_author_introduction) {
	ArticleAndUser_author_introduction = articleAndUser_author_introduction;
}
public String getArticleAndUser_author_level() {
	return ArticleAndUser_author_level;
}
public void setArticleAndUser_author_level(String articleAndUser_author_level) {
	ArticleAndUser_author_level = articleAndUser_author_level;
}
public String getArticleAndUser_realname() {
	return ArticleAndUser_realname;
}
public void setArticleAndUser_realname(String articleAndUser_realname) {
	ArticleAndUser_realname = articleAndUser_realname;
}
/**
 * id_card is stored and returned exactly as given, with no format check, like every other field
 * here.
 */
public String getArticleAndUser_id_card() {
	return ArticleAndUser_id_card;
}
public void setArticleAndUser_id_card(String articleAndUser_id_card) {
	ArticleAndUser_id_card = articleAndUser_id_card;
}
 
}

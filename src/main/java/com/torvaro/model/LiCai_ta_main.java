/*
 * Holds one TA home page profile record as eighteen public String fields, with a plain getter and
 * setter pair for each. Counts (visits, articles, follows), the level and the card binding flag
 * are all kept as text, so nothing here parses them, checks a range or sets a default, and an
 * unset field stays null. Because the fields are public, callers may read or write them directly
 * or through the accessors with the same effect. toString joins every field into one bracketed
 * line that starts with LiCai_TA_value.
 */
package com.torvaro.model;

/**
 * TA的主页
 * 
 *
 */
public class LiCai_ta_main {
	// TA唯一的id
	public String LiCai_ta_uid;
	// 关注心数
	public String LiCai_ta_heart;
	// 作者头像
	public String LiCai_ta_icon;
	// 访问
	public String LiCai_ta_visitednum;
	// 发表
	public String LiCai_ta_articlenum;
	// 已关注
	public String LiCai_ta_fromnum;
	// 未关注
	public String LiCai_ta_tonum;
	// 作者简介
	public String LiCai_ta_author_introduction;
	// 作者等级
	public String LiCai_ta_author_level;
	// 作者等级名称
	public String LiCai_ta_author_levelname;
	// 作者笔名
	public String LiCai_ta_nickname;
	// 真实姓名
	public String LiCai_ta_realname;
	// 用户名
	public String LiCai_ta_username;
	// 手机号码
	public String LiCai_ta_mobile;
	// 身份证号码
	public String LiCai_ta_id_card;
	// 邮箱
	public String LiCai_ta_mail;
	// 是否绑卡
	public String LiCai_ta_hb;
	// 返回的结果
	public String LiCai_TA_value;
	/**
	 * The capital TA in this field and its accessors is part of the name, so any code that looks
	 * members up by name must use this exact spelling rather than the lower-case ta used by the
	 * other fields.
	 */
	public String getLiCai_TA_value() {
		return LiCai_TA_value;
	}
	public void setLiCai_TA_value(String liCai_TA_value) {
		LiCai_TA_value = liCai_TA_value;
	}
	/**
	 * The id is kept as a String, so an id with leading zeros or letters passes through unchanged.
	 */
	public String getLiCai_ta_uid() {
		return LiCai_ta_uid;
	}
	public void setLiCai_ta_uid(String liCai_ta_uid) {
		LiCai_ta_uid = liCai_ta_uid;
	}
	/**
	 * The heart count goes in and comes out as text; a caller that needs arithmetic must parse it
	 * and handle null or non-numeric values itself.
	 */
	public String getLiCai_ta_heart() {
		return LiCai_ta_heart;
	}
	public void setLiCai_ta_heart(String liCai_ta_heart) {
		LiCai_ta_heart = liCai_ta_heart;
	}
	public String getLiCai_ta_icon() {
		return LiCai_ta_icon;
	}
	public void setLiCai_ta_icon(String liCai_ta_icon) {
		LiCai_ta_icon = liCai_ta_icon;
	}
	public String getLiCai_ta_visitednum() {
		return LiCai_ta_visitednum;
	}
	public void setLiCai_ta_visitednum(String liCai_ta_visitednum) {
		LiCai_ta_visitednum = liCai_ta_visitednum;
	}
	public String getLiCai_ta_articlenum() {
		return LiCai_ta_articlenum;
	}
	public void setLiCai_ta_articlenum(String liCai_ta_articlenum) {
		LiCai_ta_articlenum = liCai_ta_articlenum;
	}
	/**
	 * The followed and not-followed counts are stored exactly as given, with no check that they
	 * are numeric or non-negative.
	 */
	public String getLiCai_ta_fromnum() {
		return LiCai_ta_fromnum;
	}
	public void setLiCai_ta_fromnum(String liCai_ta_fromnum) {
		LiCai_ta_fromnum = liCai_ta_fromnum;
	}
	public String getLiCai_ta_tonum() {
		return LiCai_ta_tonum;
	}
	public void setLiCai_ta_tonum(String liCai_ta_tonum) {
		LiCai_ta_tonum = liCai_ta_tonum;
	}
	public String getLiCai_ta_author_introduction() {
		return LiCai_ta_author_introduction;
	}
	public void setLiCai_ta_author_introduction(String liCai_ta_author_introduction) {
		LiCai_ta_author_introduction = liCai_ta_author_introduction;
	}
	/**
	 * Level and level name are set independently, so nothing here keeps them consistent with each
	 * other.
	 */
	public String getLiCai_ta_author_level() {
		return LiCai_ta_author_level;
	}
	public void setLiCai_ta_author_level(String liCai_ta_author_level) {
		LiCai_ta_author_level = liCai_ta_author_level;
	}
	public String getLiCai_ta_author_levelname() {
		return LiCai_ta_author_levelname;
	}
	public void setLiCai_ta_author_levelname(String liCai_ta_author_levelname) {
		LiCai_ta_author_levelname = liCai_ta_author_levelname;
	}
	public String getLiCai_ta_nickname() {
		return LiCai_ta_nickname;
	}
	public void setLiCai_ta_nickname(String liCai_ta_nickname) {
		LiCai_ta_nickname = liCai_ta_nickname;
	}
	public String getLiCai_ta_realname() {
		return LiCai_ta_realname;
	}
	public void setLiCai_ta_realname(String liCai_ta_realname) {
		LiCai_ta_realname = liCai_ta_realname;
	}
	public String getLiCai_ta_username() {
		return LiCai_ta_username;
	}
	public void setLiCai_ta_username(String liCai_ta_username) {
		LiCai_ta_username = liCai_ta_username;
	}
	public String getLiCai_ta_mobile() {
		return LiCai_ta_mobile;
	}
	public void setLiCai_ta_mobile(String liCai_ta_mobile) {
		LiCai_ta_mobile = liCai_ta_mobile;
	}
	public String getLiCai_ta_id_card() {
		return LiCai_ta_id_card;
	}
	public void setLiCai_ta_id_card(String liCai_ta_id_card) {
		LiCai_ta_id_card = liCai_ta_id_card;
	}
	public String getLiCai_ta_mail() {
		return LiCai_ta_mail;
	}
	public void setLiCai_ta_mail(String liCai_ta_mail) {
		LiCai_ta_mail = liCai_ta_mail;
	}
	/**
	 * The binding flag is a String, not a boolean, so any text, including null, is accepted, and
	 * its meaning depends on what the caller stores and compares.
	 */
	public String getLiCai_ta_hb() {
		return LiCai_ta_hb;
	}
	public void setLiCai_ta_hb(String liCai_ta_hb) {
		LiCai_ta_hb = liCai_ta_hb;
	}

	/**
	 * String concatenation prints unset fields as null instead of failing; for example, a record
	 * with only uid set to 7 gives "LiCai_ta_main [LiCai_TA_value=null, LiCai_ta_uid=7,
	 * LiCai_ta_heart=null, ...".
	 */
	@Override
	public String toString() {
		return "LiCai_ta_main [LiCai_TA_value=" + LiCai_TA_value
				+ ", LiCai_ta_uid=" + LiCai_ta_uid + ", LiCai_ta_heart="
				+ LiCai_ta_heart + ", LiCai_ta_icon=" + LiCai_ta_icon
				+ ", LiCai_ta_visitednum=" + LiCai_ta_visitednum
				+ ", LiCai_ta_articlenum=" + LiCai_ta_articlenum
				+ ", LiCai_ta_fromnum=" + LiCai_ta_fromnum + ", LiCai_ta_tonum="
				+ LiCai_ta_tonum + ", LiCai_ta_author_introduction="
				+ LiCai_ta_author_introduction + ", LiCai_ta_author_level="
				+ LiCai_ta_author_level + ", LiCai_ta_author_levelname="
				+ LiCai_ta_author_levelname + ", LiCai_ta_nickname="
				+ LiCai_ta_nickname + ", LiCai_ta_realname="
				+ LiCai_ta_realname + ", LiCai_ta_username="
				+ LiCai_ta_username + ", LiCai_ta_mobile=" + LiCai_ta_mobile
				+ ", LiCai_ta_id_card=" + LiCai_ta_id_card
				+ ", LiCai_ta_mail=" + LiCai_ta_mail + ", LiCai_ta_hb="
				+ LiCai_ta_hb + "]";
	}

}

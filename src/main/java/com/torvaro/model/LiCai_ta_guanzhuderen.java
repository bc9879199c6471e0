/*
 * Holds a user profile plus a follow flag as public String fields with pass-through accessors, and
 * adds a toString that prints every field. Nothing is parsed or validated; counts and levels are
 * text, and unset fields are null. toString joins all eighteen fields in declaration order, so
 * identity fields such as real name, mobile, ID card and mail appear in its output as well.
 */
package com.torvaro.model;

public class LiCai_ta_guanzhuderen {
	/**
	 * Follow state is text, so checks compare strings; this field's TA casing differs from the
	 * other fields, and its accessors keep that casing.
	 */
	public String LiCai_TA_attition;// 是否已关注过
	public String LiCai_ta_uid;// 她的ID
	public String LiCai_ta_heart;// 积分
	public String LiCai_ta_icon;// 图像
	public String LiCai_ta_visitednum;// 被访问数量
	/**
	 * Counts are text; Integer.parseInt on them throws when the value is null or not numeric.
	 */
	public String LiCai_ta_articlenum;// 数量
	public String LiCai_ta_fromnum;// 粉丝数
	public String LiCai_ta_tonum;// 关注数
	public String LiCai_ta_author_introduction;// 自我介绍
	/**
	 * Level and level name are separate fields; setting one does not change the other.
	 */
	public String LiCai_ta_author_level;// 等级
	public String LiCai_ta_author_levelname;// 等级名称
	public String LiCai_ta_nickname;// 昵称
	public String LiCai_ta_realname;// 真实姓名
	public String LiCai_ta_username;// 用户名
	public String LiCai_ta_mobile;// 移动电话
	public String LiCai_ta_id_card;// 身份证号
	public String LiCai_ta_mail;// 邮件
	public String LiCai_ta_hb;// 红包
	public String getLiCai_TA_attition() {
		return LiCai_TA_attition;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so no this. is
	 * needed; renaming it to the field's exact name would make this a self-assignment.
	 */
	public void setLiCai_TA_attition(String liCai_TA_attition) {
		LiCai_TA_attition = liCai_TA_attition;
	}
	public String getLiCai_ta_uid() {
		return LiCai_ta_uid;
	}
	public void setLiCai_ta_uid(String liCai_ta_uid) {
		LiCai_ta_uid = liCai_ta_uid;
	}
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
	public String getLiCai_ta_hb() {
		return LiCai_ta_hb;
	}
	public void setLiCai_ta_hb(String liCai_ta_hb) {
		LiCai_ta_hb = liCai_ta_hb;
	}
	/**
	 * Overrides Object.toString so that printing or logging an instance shows its field values
	 * instead of a type name and hash.
	 */
	@Override
	public String toString() {
		// Built by concatenation, so a null field prints as the text null rather than throwing; a
		// newly added field must also be added here or it will be missing from the output.
		return "LiCai_ta_guanzhuderen [LiCai_TA_attition=" + LiCai_TA_attition + 
				", LiCai_ta_uid=" + LiCai_ta_uid
				+ ", LiCai_ta_heart=" + LiCai_ta_heart + ", LiCai_ta_icon="
				+ LiCai_ta_icon + ", LiCai_ta_visitednum="
				+ LiCai_ta_visitednum + ", LiCai_ta_articlenum="
				+ LiCai_ta_articlenum + ", LiCai_ta_fromnum="
				+ LiCai_ta_fromnum + ", LiCai_ta_tonum=" + LiCai_ta_tonum
				+ ", LiCai_ta_author_introduction="
				+ LiCai_ta_author_introduction + ", LiCai_ta_author_level="
				+ LiCai_ta_author_level + ", LiCai_ta_author_levelname=" + LiCai_ta_author_levelname
				+ ", LiCai_ta_nickname=" + LiCai_ta_nickname
				+ ", LiCai_ta_realname=" + LiCai_ta_realname
				+ ", LiCai_ta_username=" + LiCai_ta_username
				+ ", LiCai_ta_mobile=" + LiCai_ta_mobile + ", LiCai_ta_id_card="
				+ LiCai_ta_id_card + ", LiCai_ta_mail=" + LiCai_ta_mail
				+ ", LiCai_ta_hb=" + LiCai_ta_hb + "]";
	}
	

	
	
}

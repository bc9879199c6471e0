/*
 * Holds one user's profile as public String fields with getter and setter pairs that only read or
 * assign them, with no parsing, checking or defaults. Scores, counts, levels and check-in state
 * are all text, so callers convert them, and unset fields are null. Identity fields such as real
 * name, ID card number, mobile and mail sit beside display data in the same object.
 */
package com.torvaro.model;

public class LiCai_Wo_main {

	/**
	 * Kept exactly as given; this class performs no decryption.
	 */
	public String LiCai_value; // 需要解密的串
	public String LiCai_Wo_uid; // 用户id加密串
	/**
	 * Counts and scores are text; parsing them with Integer.parseInt throws on null or non-numeric
	 * input.
	 */
	public String LiCai_Wo_heart; // 积分
	public String LiCai_Wo_icon; // 图像
	public String LiCai_Wo_visitednum; // 被访问数量
	public String LiCai_Wo_articlenum; // 发帖数量
	public String LiCai_Wo_fromnum; // 粉丝数
	public String LiCai_Wo_tonum; // 关注数
	public String LiCai_Wo_author_introduction; // 自我介绍
	public String LiCai_Wo_author_level; // 作者等级
	public String LiCai_Wo_nickname; // 昵称
	public String LiCai_Wo_realname; // 真实姓名
	public String LiCai_Wo_id_card; // 身份证号
	public String LiCai_Wo_mail;//邮箱地址
	public String LiCai_Wo_hb;//红包
	public String LiCai_Wo_attention;//关注
	/**
	 * These fields drop the LiCai_Wo_ prefix, so their accessors are named getUsername, getMobile
	 * and so on.
	 */
	public String username;
	public String mobile;
	public String mobile_value;
	/**
	 * Stored as text with no fixed set of values enforced here.
	 */
	public String check_in;
	public String state;
	/**
	 * Kept apart from LiCai_Wo_author_level; nothing here derives one from the other, so setting
	 * the level does not update this name.
	 */
	public String LiCai_Wo_author_levelname;
	
	
	
	public String getLiCai_Wo_author_levelname() {
		return LiCai_Wo_author_levelname;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so no this. is
	 * needed; giving it the field's exact name would make this a self-assignment.
	 */
	public void setLiCai_Wo_author_levelname(String liCai_Wo_author_levelname) {
		LiCai_Wo_author_levelname = liCai_Wo_author_levelname;
	}
	public String getState() {
		return state;
	}
	/**
	 * Parameter and field share a name, so this. is required here.
	 */
	public void setState(String state) {
		this.state = state;
	}
	public String getCheck_in() {
		return check_in;
	}
	public void setCheck_in(String check_in) {
		this.check_in = check_in;
	}
	public String getMobile_value() {
		return mobile_value;
	}
	public void setMobile_value(String mobile_value) {
		this.mobile_value = mobile_value;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getLiCai_Wo_hb() {
		return LiCai_Wo_hb;
	}
	public void setLiCai_Wo_hb(String liCai_Wo_hb) {
		LiCai_Wo_hb = liCai_Wo_hb;
	}
	public String getLiCai_Wo_mail() {
		return LiCai_Wo_mail;
	}
	public void setLiCai_Wo_mail(String liCai_Wo_mail) {
		LiCai_Wo_mail = liCai_Wo_mail;
	}
	public String getLiCai_Wo_attention() {
		return LiCai_Wo_attention;
	}
	public void setLiCai_Wo_attention(String liCai_Wo_attention) {
		LiCai_Wo_attention = liCai_Wo_attention;
	}
	public String getLiCai_value() {
		return LiCai_value;
	}
	public void setLiCai_value(String liCai_value) {
		LiCai_value = liCai_value;
	}
	public String getLiCai_Wo_uid() {
		return LiCai_Wo_uid;
	}
	public void setLiCai_Wo_uid(String liCai_Wo_uid) {
		LiCai_Wo_uid = liCai_Wo_uid;
	}
	public String getLiCai_Wo_heart() {
		return LiCai_Wo_heart;
	}
	public void setLiCai_Wo_heart(String liCai_Wo_heart) {
		LiCai_Wo_heart = liCai_Wo_heart;
	}
	public String getLiCai_Wo_icon() {
		return LiCai_Wo_icon;
	}
	public void setLiCai_Wo_icon(String liCai_Wo_icon) {
		LiCai_Wo_icon = liCai_Wo_icon;
	}
	public String getLiCai_Wo_visitednum() {
		return LiCai_Wo_visitednum;
	}
	public void setLiCai_Wo_visitednum(String liCai_Wo_visitednum) {
		LiCai_Wo_visitednum = liCai_Wo_visitednum;
	}
	public String getLiCai_Wo_articlenum() {
		return LiCai_Wo_articlenum;
	}
	public void setLiCai_Wo_articlenum(String liCai_Wo_articlenum) {
		LiCai_Wo_articlenum = liCai_Wo_articlenum;
	}
	public String getLiCai_Wo_fromnum() {
		return LiCai_Wo_fromnum;
	}
	public void setLiCai_Wo_fromnum(String liCai_Wo_fromnum) {
		LiCai_Wo_fromnum = liCai_Wo_fromnum;
	}
	public String getLiCai_Wo_tonum() {
		return LiCai_Wo_tonum;
	}
	public void setLiCai_Wo_tonum(String liCai_Wo_tonum) {
		LiCai_Wo_tonum = liCai_Wo_tonum;
	}
	public String getLiCai_Wo_author_introduction() {
		return LiCai_Wo_author_introduction;
	}
	public void setLiCai_Wo_author_introduction(String liCai_Wo_author_introduction) {
		LiCai_Wo_author_introduction = liCai_Wo_author_introduction;
	}
	public String getLiCai_Wo_author_level() {
		return LiCai_Wo_author_level;
	}
	public void setLiCai_Wo_author_level(String liCai_Wo_author_level) {
		LiCai_Wo_author_level = liCai_Wo_author_level;
	}
	public String getLiCai_Wo_nickname() {
		return LiCai_Wo_nickname;
	}
	public void setLiCai_Wo_nickname(String liCai_Wo_nickname) {
		LiCai_Wo_nickname = liCai_Wo_nickname;
	}
	public String getLiCai_Wo_realname() {
		return LiCai_Wo_realname;
	}
	public void setLiCai_Wo_realname(String liCai_Wo_realname) {
		LiCai_Wo_realname = liCai_Wo_realname;
	}
	public String getLiCai_Wo_id_card() {
		return LiCai_Wo_id_card;
	}
	public void setLiCai_Wo_id_card(String liCai_Wo_id_card) {
		LiCai_Wo_id_card = liCai_Wo_id_card;
	}
	
	
	
}

/*
 * Holds one article record together with the request inputs used to fetch it, as public String
 * fields. Each field has a getter and setter that only read or assign it. Nothing is parsed,
 * checked or defaulted, so counts, flags, times and image slots stay as text and start as null.
 * Because the fields are public, code can bypass the accessors, and both paths see the same value.
 */
package com.torvaro.model;

/**
 * No constructor is declared, so the default one leaves every field null; callers fill the object
 * through setters or direct field writes.
 */
public class LiCai_Article {
	/**
	 * The request-side values (URL, page, user ids, value to decrypt) sit in the same object as
	 * the article's content fields, so one instance can carry both.
	 */
	public String LiCai_Article_url; // 请求的URL
	/**
	 * Stored as text rather than a number, so whoever builds or reads the page index must convert
	 * it.
	 */
	public String page; // 获取第几页数据
	public String LiCai_Article_user; // 用户id
	public String LiCai_Article_uid; // 用户id加密串
	public String LiCai_Article_name; // 用户名
	/**
	 * Kept exactly as given; this class performs no decryption.
	 */
	public String LiCai_Article_value; // 需要解密的串
	public String LiCai_Article_aid; // id
	public String LiCai_Article_hruid; // id
	public String LiCai_Article_cid; // id
	public String LiCai_Article_title; // 标题
	/**
	 * The three image slots are independent; nothing here ties them to the title_num flag below.
	 */
	public String LiCai_Article_titleimg1; // 左边图片
	public String LiCai_Article_titleimg2; // 中间图片
	public String LiCai_Article_titleimg3; // 右边图片
	/**
	 * The flag is a String, so checks must compare text such as "1" or "2" with equals rather than
	 * numbers.
	 */
	public String LiCai_Article_title_num; // 1是无3张图，2是有3张图
	/**
	 * The counts are text; arithmetic needs parsing by the caller, and Integer.parseInt throws on
	 * null or non-numeric input.
	 */
	public String LiCai_Article_praisenum; // 赞的个数
	public String LiCai_Article_readcoinnum; // 金币个数
	/**
	 * A yes/no state kept as a String rather than boolean, so an unset field reads as null,
	 * distinct from any false value.
	 */
	public String LiCai_Article_isessence; // 是否精华
	/**
	 * Times are plain strings with no format enforced here, so ordering or comparing them depends
	 * on the format the producer used.
	 */
	public String LiCai_Article_overdue; // 文章截止时间
	public String LiCai_Article_rednum; // 红包个数
	public String LiCai_Article_content; // 内容
	public String LiCai_Article_readnum; // 阅读数
	public String LiCai_Article_commentnum; // 评论数
	/**
	 * Several tags share one string; this class does no splitting or trimming.
	 */
	public String LiCai_Article_tags; // 标签，多个以逗号隔开
	public String LiCai_Article_comefromurl; // 来源链接
	public String LiCai_Article_comefromtitle; // 来源出处
	public String LiCai_Article_createtime; // 添加时间
	public String LiCai_Article_updatetime; // 更新时间
	public String LiCai_Article_totop; // 是否置顶

	/**
	 * Returns the stored reference; String is immutable, so callers cannot change the field
	 * through it.
	 */
	public String getLiCai_Article_url() {
		return LiCai_Article_url;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which is why no
	 * this. is needed; renaming it to match the field would turn this line into a self-assignment.
	 */
	public void setLiCai_Article_url(String liCai_Article_url) {
		LiCai_Article_url = liCai_Article_url;
	}

	public String getPage() {
		return page;
	}

	/**
	 * Here the parameter has the same name as the field, so this. is required to reach the field.
	 */
	public void setPage(String page) {
		this.page = page;
	}

	public String getLiCai_Article_user() {
		return LiCai_Article_user;
	}

	public void setLiCai_Article_user(String liCai_Article_user) {
		LiCai_Article_user = liCai_Article_user;
	}

	public String getLiCai_Article_uid() {
		return LiCai_Article_uid;
	}

	public void setLiCai_Article_uid(String liCai_Article_uid) {
		LiCai_Article_uid = liCai_Article_uid;
	}

	public String getLiCai_Article_name() {
		return LiCai_Article_name;
	}

	public void setLiCai_Article_name(String liCai_Article_name) {
		LiCai_Article_name = liCai_Article_name;
	}

	public String getLiCai_Article_value() {
		return LiCai_Article_value;
	}

	public void setLiCai_Article_value(String liCai_Article_value) {
		LiCai_Article_value = liCai_Article_value;
	}

	public String getLiCai_Article_aid() {
		return LiCai_Article_aid;
	}

	public void setLiCai_Article_aid(String liCai_Article_aid) {
		LiCai_Article_aid = liCai_Article_aid;
	}
	
	public String getLiCai_Article_hruid() {
		return LiCai_Article_hruid;
	}

	public void setLiCai_Article_hruid(String liCai_Article_hruid) {
		LiCai_Article_hruid = liCai_Article_hruid;
	}

	public String getLiCai_Article_cid() {
		return LiCai_Article_cid;
	}

	public void setLiCai_Article_cid(String liCai_Article_cid) {
		LiCai_Article_cid = liCai_Article_cid;
	}

	public String getLiCai_Article_title() {
		return LiCai_Article_title;
	}

	public void setLiCai_Article_title(String liCai_Article_title) {
		LiCai_Article_title = liCai_Article_title;
	}

	public String getLiCai_Article_titleimg1() {
		return LiCai_Article_titleimg1;
	}

	public void setLiCai_Article_titleimg1(String liCai_Article_titleimg1) {
		LiCai_Article_titleimg1 = liCai_Article_titleimg1;
	}

	public String getLiCai_Article_titleimg2() {
		return LiCai_Article_titleimg2;
	}

	public void setLiCai_Article_titleimg2(String liCai_Article_titleimg2) {
		LiCai_Article_titleimg2 = liCai_Article_titleimg2;
	}

	public String getLiCai_Article_titleimg3() {
		return LiCai_Article_titleimg3;
	}

	public void setLiCai_Article_titleimg3(String liCai_Article_titleimg3) {
		LiCai_Article_titleimg3 = liCai_Article_titleimg3;
	}

	public String getLiCai_Article_title_num() {
		return LiCai_Article_title_num;
	}

	public void setLiCai_Article_title_num(String liCai_Article_title_num) {
		LiCai_Article_title_num = liCai_Article_title_num;
	}

	public String getLiCai_Article_praisenum() {
		return LiCai_Article_praisenum;
	}

	public void setLiCai_Article_praisenum(String liCai_Article_praisenum) {
		LiCai_Article_praisenum = liCai_Article_praisenum;
	}

	public String getLiCai_Article_readcoinnum() {
		return LiCai_Article_readcoinnum;
	}

	public void setLiCai_Article_readcoinnum(String liCai_Article_readcoinnum) {
		LiCai_Article_readcoinnum = liCai_Article_readcoinnum;
	}

	public String getLiCai_Article_isessence() {
		return LiCai_Article_isessence;
	}

	public void setLiCai_Article_isessence(String liCai_Article_isessence) {
		LiCai_Article_isessence = liCai_Article_isessence;
	}

	public String getLiCai_Article_overdue() {
		return LiCai_Article_overdue;
	}

	public void setLiCai_Article_overdue(String liCai_Article_overdue) {
		LiCai_Article_overdue = liCai_Article_overdue;
	}

	public String getLiCai_Article_rednum() {
		return LiCai_Article_rednum;
	}

	public void setLiCai_Article_rednum(String liCai_Article_rednum) {
		LiCai_Article_rednum = liCai_Article_rednum;
	}

	public String getLiCai_Article_content() {
		return LiCai_Article_content;
	}

	public void setLiCai_Article_content(String liCai_Article_content) {
		LiCai_Article_content = liCai_Article_content;
	}

	public String getLiCai_Article_readnum() {
		return LiCai_Article_readnum;
	}

	public void setLiCai_Article_readnum(String liCai_Article_readnum) {
		LiCai_Article_readnum = liCai_Article_readnum;
	}

	public String getLiCai_Article_commentnum() {
		return LiCai_Article_commentnum;
	}

	public void setLiCai_Article_commentnum(String liCai_Article_commentnum) {
		LiCai_Article_commentnum = liCai_Article_commentnum;
	}

	public String getLiCai_Article_tags() {
		return LiCai_Article_tags;
	}

	public void setLiCai_Article_tags(String liCai_Article_tags) {
		LiCai_Article_tags = liCai_Article_tags;
	}

	public String getLiCai_Article_comefromurl() {
		return LiCai_Article_comefromurl;
	}

	public void setLiCai_Article_comefromurl(String liCai_Article_comefromurl) {
		LiCai_Article_comefromurl = liCai_Article_comefromurl;
	}

	public String getLiCai_Article_comefromtitle() {
		return LiCai_Article_comefromtitle;
	}

	public void setLiCai_Article_comefromtitle(String liCai_Article_comefromtitle) {
		LiCai_Article_comefromtitle = liCai_Article_comefromtitle;
	}

	public String getLiCai_Article_createtime() {
		return LiCai_Article_createtime;
	}

	public void setLiCai_Article_createtime(String liCai_Article_createtime) {
		LiCai_Article_createtime = liCai_Article_createtime;
	}

	public String getLiCai_Article_updatetime() {
		return LiCai_Article_updatetime;
	}

	public void setLiCai_Article_updatetime(String liCai_Article_updatetime) {
		LiCai_Article_updatetime = liCai_Article_updatetime;
	}

	public String getLiCai_Article_totop() {
		return LiCai_Article_totop;
	}

	public void setLiCai_Article_totop(String liCai_Article_totop) {
		LiCai_Article_totop = liCai_Article_totop;
	}

}

/*
 * Describes one line of a points history as six String fields. It can be built empty and filled
 * through setters, or filled all at once with the six-argument constructor. The score is text, so
 * no summing or range check happens here, and toString lists the fields in declaration order.
 */
package com.torvaro.model;

/**
 * 我的积分明细
 * 
 *
 */
public class MyScoreMX {
	// 用户id号
	public String idnumber;
	// 积分获取方式
	public String typeid;
	// 分数
	public String score;
	// 如果有分享阅读的话这是那个期刊
	public String hk_ezinename;
	// 发布分享阅读的期号的时间
	public String createtime;
	// 当前用户继续获取的获取方式
	public String get_typeid;
	public String getIdnumber() {
		return idnumber;
	}
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
	public String getTypeid() {
		return typeid;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getHk_ezinename() {
		return hk_ezinename;
	}
	public void setHk_ezinename(String hk_ezinename) {
		this.hk_ezinename = hk_ezinename;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getGet_typeid() {
		return get_typeid;
	}
	public void setGet_typeid(String get_typeid) {
		this.get_typeid = get_typeid;
	}
	@Override
	public String toString() {
		return "MyScoreMX [idnumber=" + idnumber + ", typeid=" + typeid
				+ ", score=" + score + ", hk_ezinename=" + hk_ezinename
				+ ", createtime=" + createtime + ", get_typeid=" + get_typeid
				+ "]";
	}
	/**
	 * Leaves every field null, for code that fills the record through setters.
	 */
	public MyScoreMX() {
		super();
	}
	/**
	 * Arguments follow declaration order; because all six are Strings, swapping two at a call site
	 * still compiles, e.g. passing the creation time where the score belongs.
	 */
	public MyScoreMX(String idnumber, String typeid, String score,
			String hk_ezinename, String createtime, String get_typeid) {
		super();
		this.idnumber = idnumber;
		this.typeid = typeid;
		this.score = score;
		this.hk_ezinename = hk_ezinename;
		this.createtime = createtime;
		this.get_typeid = get_typeid;
	}

}

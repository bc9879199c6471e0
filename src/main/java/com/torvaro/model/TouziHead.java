/*
 * Holds the header data of an investment screen: an adviser open id, a language value, an update
 * value and an activity value. All are public Strings with plain accessors and no validation, so
 * unset fields stay null.
 */
package com.torvaro.model;

/**
 * 投资的头部类
 * 
 *
 */
public class TouziHead {
	// 投顾的标记
	public String tzzxopenid;
	// 投顾的语言
	public String language;
	
	/**
	 * The spelling udpatetime is the actual field and accessor name, shared with Totalscore.
	 */
	public String udpatetime;
	
	public String activityvalue;
	
	public String getActivityvalue() {
		return activityvalue;
	}
	public void setActivityvalue(String activityvalue) {
		this.activityvalue = activityvalue;
	}
	public String getUdpatetime() {
		return udpatetime;
	}
	public void setUdpatetime(String udpatetime) {
		this.udpatetime = udpatetime;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getTzzxopenid() {
		return tzzxopenid;
	}
	public void setTzzxopenid(String tzzxopenid) {
		this.tzzxopenid = tzzxopenid;
	}

}

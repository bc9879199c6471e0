/*
 * Holds one row of data: a page string and eleven hongren-prefixed Strings covering nickname,
 * level, praise and red totals, uid, heart, icon, from and to numbers, attention and level name.
 * Every field is public and has a getter and setter that pass the value through unchanged. No
 * constructor is declared, so every field starts as null.
 */
package com.torvaro.model;

public class HongrenListview {
	/**
	 * page is kept on each row object next to the user fields, so every row holds whatever page
	 * value it was given on its own.
	 */
	public String page;
	public String hongrennickname;
	 public String hongrenauthor_level;
	 public String hongrentotlepraise;
	 public String hongrentotlerednum;
	 public String hongrenuid;
	 public String hongrenheart;
	 public String hongrenicon;
	 public String hongrenfromnum;
	 public String hongrentonum;
	 public String hongrenattention;
	 /**
	  * The level name is kept beside the level itself, and no setter derives one from the other,
	  * so code filling a row must set both.
	  */
	 public String hongrenauthor_level_name;
	public String getHongrenauthor_level_name() {
		return hongrenauthor_level_name;
	}
	public void setHongrenauthor_level_name(String hongrenauthor_level_name) {
		this.hongrenauthor_level_name = hongrenauthor_level_name;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getHongrennickname() {
		return hongrennickname;
	}
	public void setHongrennickname(String hongrennickname) {
		this.hongrennickname = hongrennickname;
	}
	public String getHongrenauthor_level() {
		return hongrenauthor_level;
	}
	public void setHongrenauthor_level(String hongrenauthor_level) {
		this.hongrenauthor_level = hongrenauthor_level;
	}
	/**
	 * Totals like this one are Strings, so sorting or summing rows needs parsing that copes with
	 * null or non-numeric text.
	 */
	public String getHongrentotlepraise() {
		return hongrentotlepraise;
	}
	public void setHongrentotlepraise(String hongrentotlepraise) {
		this.hongrentotlepraise = hongrentotlepraise;
	}
	public String getHongrentotlerednum() {
		return hongrentotlerednum;
	}
	public void setHongrentotlerednum(String hongrentotlerednum) {
		this.hongrentotlerednum = hongrentotlerednum;
	}
	public String getHongrenuid() {
		return hongrenuid;
	}
	public void setHongrenuid(String hongrenuid) {
		this.hongrenuid = hongrenuid;
	}
	public String getHongrenheart() {
		return hongrenheart;
	}
	public void setHongrenheart(String hongrenheart) {
		this.hongrenheart = hongrenheart;
	}
	public String getHongrenicon() {
		return hongrenicon;
	}
	public void setHongrenicon(String hongrenicon) {
		this.hongrenicon = hongrenicon;
	}
	public String getHongrenfromnum() {
		return hongrenfromnum;
	}
	public void setHongrenfromnum(String hongrenfromnum) {
		this.hongrenfromnum = hongrenfromnum;
	}
	public String getHongrentonum() {
		return hongrentonum;
	}
	public void setHongrentonum(String hongrentonum) {
		this.hongrentonum = hongrentonum;
	}
	public String getHongrenattention() {
		return hongrenattention;
	}
	public void setHongrenattention(String hongrenattention) {
		this.hongrenattention = hongrenattention;
	}
	
}

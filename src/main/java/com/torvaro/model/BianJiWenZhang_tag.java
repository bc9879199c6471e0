/*
 * Holds two String fields and one field typed as Object, each with a getter and a setter.
 */
package com.torvaro.model;

public class BianJiWenZhang_tag {
	public String wenzhang_num;
	public String wenzhang_hb;
	/**
	 * Because this field is typed as Object, readers must cast it to whatever type the filling
	 * code stored, and a wrong cast fails at run time with ClassCastException.
	 */
	public Object wenzhang_tag;
	public String getWenzhang_num() {
		return wenzhang_num;
	}
	public void setWenzhang_num(String wenzhang_num) {
		this.wenzhang_num = wenzhang_num;
	}
	public String getWenzhang_hb() {
		return wenzhang_hb;
	}
	public void setWenzhang_hb(String wenzhang_hb) {
		this.wenzhang_hb = wenzhang_hb;
	}
	public Object getWenzhang_tag() {
		return wenzhang_tag;
	}
	public void setWenzhang_tag(Object wenzhang_tag) {
		this.wenzhang_tag = wenzhang_tag;
	}

}

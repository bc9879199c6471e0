/*
 * Holds one red-coin rule: its name, its description and its availability flag, all strings with
 * getters.
 */
package com.torvaro.model;

/**
 * 红币规则
 * 
 *
 */
public class Hb_Gz {
	// 规则名称
	public String name;
	// 规则说明
	public String describe;
	// 是否可用，0为灰色
	public String ll;
	public String getName() {
		return name;
	}
	public String getDescribe() {
		return describe;
	}
	public String getLl() {
		return ll;
	}

}

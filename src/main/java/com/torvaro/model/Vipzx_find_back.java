/*
 * Holds the question-submission reply; its value is a string and is compared as text.
 */
package com.torvaro.model;

/**
 * 提问提交返回的数据
 * 
 *
 */
public class Vipzx_find_back {
	// 1为提交成功
	public String value;
	public String getValue() {
		return value;
	}

}

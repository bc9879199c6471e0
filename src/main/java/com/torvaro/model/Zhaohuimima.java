/*
 * Holds an update id and an XML string returned by a password recovery request; the XML is kept as
 * raw text and not parsed here.
 */
package com.torvaro.model;

/**
 * 找回密码返回的数据
 * 
 *
 */
public class Zhaohuimima {

	public String updateid;
	
	public String zhaohuixml;

	public String getZhaohuixml() {
		return zhaohuixml;
	}

	public void setZhaohuixml(String zhaohuixml) {
		this.zhaohuixml = zhaohuixml;
	}

	public String getUpdateid() {
		return updateid;
	}

	public void setUpdateid(String updateid) {
		this.updateid = updateid;
	}
	
	
}

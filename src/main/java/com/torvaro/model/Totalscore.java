/*
 * Holds a total reference score and an update value as private Strings reached through their
 * getters and setters, with no parsing or checks.
 */
package com.torvaro.model;

/**
 * 更新总的金融币的参考数
 * 
 *
 */
public class Totalscore {
	// 总的金融币的参考数
	private String totalscore;
	// 总的金融币的更新数
	private String udpatetime;
	public String getUdpatetime() {
		return udpatetime;
	}
	public void setUdpatetime(String udpatetime) {
		this.udpatetime = udpatetime;
	}
	public String getTotalscore() {
		return totalscore;
	}
	public void setTotalscore(String totalscore) {
		this.totalscore = totalscore;
	}

}

/*
 * Holds one red-coin task: its name, completion flag, reward count and icon address, all kept as
 * strings.
 */
package com.torvaro.model;

/**
 * 红币任务
 * 
 *
 */
public class RenWuItem {
	// 任务名称
	public String name;
	// 是否完成，1为已完成
	public String finish;
	// 奖励的红币
	public String num;
	// 图标地址
	public String icon_url;
	public String getName() {
		return name;
	}
	public String getFinish() {
		return finish;
	}
	public String getNum() {
		return num;
	}
	public String getIcon_url() {
		return icon_url;
	}

}

/*
 * Holds one K-line recommendation as fourteen public String fields with plain getters and setters
 * and no other logic. Two naming groups sit side by side: the QL_stock_item_ fields (time, name,
 * code, full name, position, profit, reason) and the QL_kitem_ fields (date, name, position,
 * profit, reason). They cover similar ground, but nothing here copies one group into the other, so
 * each caller must fill and read the group it uses. QL_kitem_openval and QL_kitem_page match the
 * fields of the same names in QL_item.
 */
package com.torvaro.model;

/**
 * k线返回数据
 * 
 *
 */
public class QL_stock_item {
	// 推荐时间
	public String QL_stock_item_commendtime;
	// 股票名称
	public String QL_stock_item_name;
	// 股票代码
	public String QL_stock_item_code;
	// 股票代码名称
	public String QL_stock_item_name_all;
	// 股票仓位
	public String QL_stock_item_position;
	// 收益情况
	public String QL_stock_item_profit;
	// 推荐理由
	public String QL_stock_item_pay_attention;
	// 日期
	public String QL_kitem_riqi;
	// 名称
	public String QL_kitem_mingcheng;
	// 仓位
	public String QL_kitem_cangwei;
	// 收益
	public String QL_kitem_shouyi;
	// 理由
	public String QL_kitem_liyou;
	// 打开方式的标识值
	public String QL_kitem_openval;
	// 用于确定期数和K线点的关系的标识
	public String QL_kitem_page;
	public String getQL_kitem_page() {
		return QL_kitem_page;
	}
	public void setQL_kitem_page(String qL_kitem_page) {
		QL_kitem_page = qL_kitem_page;
	}
	public String getQL_kitem_openval() {
		return QL_kitem_openval;
	}
	public void setQL_kitem_openval(String qL_kitem_openval) {
		QL_kitem_openval = qL_kitem_openval;
	}
	/**
	 * The riqi, mingcheng, cangwei, shouyi and liyou values are independent of the QL_stock_item_
	 * fields, so setting one name leaves its counterpart null.
	 */
	public String getQL_kitem_riqi() {
		return QL_kitem_riqi;
	}
	public void setQL_kitem_riqi(String qL_kitem_riqi) {
		QL_kitem_riqi = qL_kitem_riqi;
	}
	public String getQL_kitem_mingcheng() {
		return QL_kitem_mingcheng;
	}
	public void setQL_kitem_mingcheng(String qL_kitem_mingcheng) {
		QL_kitem_mingcheng = qL_kitem_mingcheng;
	}
	public String getQL_kitem_cangwei() {
		return QL_kitem_cangwei;
	}
	public void setQL_kitem_cangwei(String qL_kitem_cangwei) {
		QL_kitem_cangwei = qL_kitem_cangwei;
	}
	public String getQL_kitem_shouyi() {
		return QL_kitem_shouyi;
	}
	public void setQL_kitem_shouyi(String qL_kitem_shouyi) {
		QL_kitem_shouyi = qL_kitem_shouyi;
	}
	public String getQL_kitem_liyou() {
		return QL_kitem_liyou;
	}
	public void setQL_kitem_liyou(String qL_kitem_liyou) {
		QL_kitem_liyou = qL_kitem_liyou;
	}
	public String getQL_stock_item_commendtime() {
		return QL_stock_item_commendtime;
	}
	public void setQL_stock_item_commendtime(String qL_stock_item_commendtime) {
		QL_stock_item_commendtime = qL_stock_item_commendtime;
	}
	public String getQL_stock_item_name() {
		return QL_stock_item_name;
	}
	public void setQL_stock_item_name(String qL_stock_item_name) {
		QL_stock_item_name = qL_stock_item_name;
	}
	public String getQL_stock_item_code() {
		return QL_stock_item_code;
	}
	public void setQL_stock_item_code(String qL_stock_item_code) {
		QL_stock_item_code = qL_stock_item_code;
	}
	/**
	 * The full name is set separately from name and code, so changing either of those does not
	 * rebuild it.
	 */
	public String getQL_stock_item_name_all() {
		return QL_stock_item_name_all;
	}
	public void setQL_stock_item_name_all(String qL_stock_item_name_all) {
		QL_stock_item_name_all = qL_stock_item_name_all;
	}
	public String getQL_stock_item_position() {
		return QL_stock_item_position;
	}
	public void setQL_stock_item_position(String qL_stock_item_position) {
		QL_stock_item_position = qL_stock_item_position;
	}
	/**
	 * Profit is text, so a value such as 12.5% keeps its sign and percent mark, and any caller
	 * that compares profits must parse it first.
	 */
	public String getQL_stock_item_profit() {
		return QL_stock_item_profit;
	}
	public void setQL_stock_item_profit(String qL_stock_item_profit) {
		QL_stock_item_profit = qL_stock_item_profit;
	}
	public String getQL_stock_item_pay_attention() {
		return QL_stock_item_pay_attention;
	}
	public void setQL_stock_item_pay_attention(String qL_stock_item_pay_attention) {
		QL_stock_item_pay_attention = qL_stock_item_pay_attention;
	}

}

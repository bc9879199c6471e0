/*
 * Holds three Strings, idnumber, prices and scores, which can be set by field, by setter or
 * through the three-argument constructor.
 */
package com.torvaro.model;

public class Chongzhi_item {
	public String idnumber;
	public String prices;
	public String scores;
	public String getIdnumber() {
		return idnumber;
	}
	public void setIdnumber(String idnumber) {
		this.idnumber = idnumber;
	}
	public String getPrices() {
		return prices;
	}
	public void setPrices(String prices) {
		this.prices = prices;
	}
	public String getScores() {
		return scores;
	}
	public void setScores(String scores) {
		this.scores = scores;
	}
	public Chongzhi_item(){}
	/**
	 * Arguments go in the order idnumber, prices, scores. All three are Strings, so swapping two
	 * of them still compiles.
	 */
	public Chongzhi_item(String idnumber, String prices, String scores) {
		super();
		this.idnumber = idnumber;
		this.prices = prices;
		this.scores = scores;
	}
	@Override
	public String toString() {
		return "Chongzhi_item [idnumber=" + idnumber + ", prices=" + prices
				+ ", scores=" + scores + "]";
	}


}

/*
 * Holds five text fields with getter and setter pairs that only read or assign them; each starts
 * null and nothing is parsed or validated. The app score is kept as a String, so any numeric use
 * needs conversion by the caller.
 */
package com.torvaro.model;

public class LiCai_sale {
	public String LiCai_sale_value;
	public String LiCai_sale_state;
	public String LiCai_sale_app_score;
	public String LiCai_sale_name;
	public String LiCai_sale_interface;

	
	public String getLiCai_sale_value() {
		return LiCai_sale_value;
	}

	/**
	 * No this. is needed because the parameter's first letter differs in case from the field's.
	 */
	public void setLiCai_sale_value(String liCai_sale_value) {
		LiCai_sale_value = liCai_sale_value;
	}

	public String getLiCai_sale_state() {
		return LiCai_sale_state;
	}

	public void setLiCai_sale_state(String liCai_sale_state) {
		LiCai_sale_state = liCai_sale_state;
	}

	public String getLiCai_sale_app_score() {
		return LiCai_sale_app_score;
	}

	public void setLiCai_sale_app_score(String liCai_sale_app_score) {
		LiCai_sale_app_score = liCai_sale_app_score;
	}

	public String getLiCai_sale_name() {
		return LiCai_sale_name;
	}

	public void setLiCai_sale_name(String liCai_sale_name) {
		LiCai_sale_name = liCai_sale_name;
	}

	public String getLiCai_sale_interface() {
		return LiCai_sale_interface;
	}

	public void setLiCai_sale_interface(String liCai_sale_interface) {
		LiCai_sale_interface = liCai_sale_interface;
	}

}

/*
 * Holds two public Strings, guanzhu_black_state and guanzhu_black_value, with getters and setters.
 * No constructor is declared, so both start as null.
 */
package com.torvaro.model;

public class GuanZhu_ID {
   public String guanzhu_black_state;
   public String guanzhu_black_value;
public String getGuanzhu_black_value() {
	return guanzhu_black_value;
}
public void setGuanzhu_black_value(String guanzhu_black_value) {
	this.guanzhu_black_value = guanzhu_black_value;
}
public String getGuanzhu_black_state() {
	return guanzhu_black_state;
}
public void setGuanzhu_black_state(String guanzhu_black_state) {
	this.guanzhu_black_state = guanzhu_black_state;
}
   
   
}

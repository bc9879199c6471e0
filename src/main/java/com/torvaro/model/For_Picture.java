/*
 * Holds three Strings, picture_iocn, picture_state and pricurt_value, each public and each with a
 * getter and setter that read or write it unchanged.
 */
package com.torvaro.model;

public class For_Picture {
public String picture_iocn;
public String picture_state;
public String pricurt_value;
public String getPricurt_value() {
	return pricurt_value;
}
public void setPricurt_value(String pricurt_value) {
	this.pricurt_value = pricurt_value;
}
public String getPicture_state() {
	return picture_state;
}
public void setPicture_state(String picture_state) {
	this.picture_state = picture_state;
}
public String getPicture_iocn() {
	return picture_iocn;
}
public void setPicture_iocn(String picture_iocn) {
	this.picture_iocn = picture_iocn;
}

}

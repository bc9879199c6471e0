/*
 * Holds update time, language and notes strings plus a list of Chongzhi_item entries, with a
 * toString that joins them.
 */
package com.torvaro.model;

import java.util.List;

public class Chongzhi {
public String udpatetime;
public String language;
public String notes;
public List<Chongzhi_item> chongzhiitem;
@Override
public String toString() {
	return "Chongzhi [udpatetime=" + udpatetime + ", language=" + language
			+ "notes="+notes+"chongzhiitem="+chongzhiitem+ "]";
}

}

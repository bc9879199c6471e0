/*
 * Holds an update time string and a language string with plain getters and setters; both fields
 * are public and start as null.
 */
package com.torvaro.model;

public class Article {
    public String udpatetime;
   public String language;
public Article(){}
public String getUdpatetime() {
	return udpatetime;
}

public void setUdpatetime(String udpatetime) {
	this.udpatetime = udpatetime;
}

public String getLanguage() {
	return language;
}

public void setLanguage(String language) {
	this.language = language;
}


}

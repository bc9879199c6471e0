/*
 * Pairs a map of String keys and values with a list of Classdetail entries. The two-argument
 * constructor and the setters store the given references as they are, so later changes made by the
 * caller show through here.
 */
package com.torvaro.jiexi;

import java.util.List;
import java.util.Map;

public class Classlist {
public Map<String, String> classname;
public List<Classdetail> classdetail;

public Classlist(){}
public Classlist(Map<String, String> classname, List<Classdetail> classdetail) {
	super();
	this.classname = classname;
	this.classdetail = classdetail;
}
public Map<String, String> getClassname() {
	return classname;
}
public void setClassname(Map<String, String> classname) {
	this.classname = classname;
}
public List<Classdetail> getClassdetail() {
	return classdetail;
}
public void setClassdetail(List<Classdetail> classdetail) {
	this.classdetail = classdetail;
}




}

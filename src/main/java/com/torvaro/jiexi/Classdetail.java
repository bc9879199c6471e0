package com.torvaro.jiexi;

/**
 * Classlist.classdetail的元素类型
 */
public class Classdetail {
}

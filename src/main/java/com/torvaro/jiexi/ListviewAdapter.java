package com.torvaro.jiexi;

/**
 * 只作为几个列表页未使用的字段类型出现
 */
public class ListviewAdapter {
}

/*
 * Declares an enum with no constants, so no Tag value can exist.
 */
package com.torvaro.model;

public enum Tag {
	;
}

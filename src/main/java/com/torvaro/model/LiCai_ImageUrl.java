/*
 * Declares an empty model type with no fields, methods or state.
 */
package com.torvaro.model;

public class LiCai_ImageUrl {

}

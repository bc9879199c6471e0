/*
 * Declares an empty class whose instances carry no fields or behaviour.
 */
package com.torvaro.model;

public class HongRen_rank {
}

/*
 * Kinds of store event; store_main is the only value.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum StoreType {
	store_main,
	;
}

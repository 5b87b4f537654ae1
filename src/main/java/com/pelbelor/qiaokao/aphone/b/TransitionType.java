/*
 * Enumerates the kinds of transition, including NONE for no transition.
 */
package com.pelbelor.qiaokao.aphone.b;

public enum TransitionType {
	FADE,
	MOVE_IN,
	MOVE_OUT,
	NONE,
}

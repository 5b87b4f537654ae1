/*
 * Kinds of PaintEvent; each event holds exactly one of these values.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum PaintEventType {
	PAINT_CHANGE,
	TOUCH_MOVE,
	RECORD_TIME,
	PRE_PART_END,
	ERASER_USE,
}

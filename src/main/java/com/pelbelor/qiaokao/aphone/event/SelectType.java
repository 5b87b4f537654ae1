/*
 * Selection kinds carried by SelectEvent: school, grade, and two kinds of subject selection.
 */
package com.pelbelor.qiaokao.aphone.event;

/**
 * 选择的类型
 */
public enum SelectType {
	SCHOOL_SELECT,
	GRADE_SELECT,
	STORE_SUBJECT_SELECT,
	BOOK_SUBJECT_SELECT,
}

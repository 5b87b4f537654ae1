/*
 * Lists school grades, each with a numeric code from 7 to 12 and a display label.
 */
package com.pelbelor.qiaokao.aphone.b;

public enum Grade {
	junior_one(7, "初一"),
	junior_two(8, "初二"),
	junior_three(9, "初三"),
	senior_one(10, "高一"),
	senior_two(11, "高二"),
	senior_three(12, "高三");
	
	public int code;
	public String label;
	Grade(int code, String label) {
		this.code = code;
		this.label = label;
	}
}

/*
 * Actions for discussion events: reply and its dialog, plus the report dialogs and report
 * categories.
 */
package com.pelbelor.qiaokao.aphone.event;

public enum DiscussAction {
	DISCUSS_REPLAY_DIALOG,
	DISCUSS_REPLAY,
	DISCUSS_REPORT_DIALOG,
	DISCUSS_REPORT_POLITY,
	DISCUSS_REPORT_YELLOW,
	DISCUSS_REPORT_ADVERTISE,
	DISCUSS_REPORT_ATTACK,
	DISCUSS_REPORT_OTHER_DIAOLOG,
	DISCUSS_REPORT_OTHER,
}

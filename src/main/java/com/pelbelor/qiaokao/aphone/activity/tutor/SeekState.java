/*
 * Seek bar phases set by SeekBarListener: SEEKING while dragging, SEEK_UP on a normal release,
 * SEEK_STOP on a release at the end, and INIT when a release is ignored.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

public enum SeekState {
	INIT, SEEK_UP, SEEKING, SEEK_STOP
}

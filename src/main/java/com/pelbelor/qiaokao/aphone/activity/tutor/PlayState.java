/*
 * Playback states of the tutor player; ResumePlayRunnable sets PLAYING after restarting the
 * players.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

public enum PlayState {
	INIT, PLAYING, PAUSE
}

/*
 * Playback states carried by PlayEvent: playing or playback complete.
 */
package com.pelbelor.qiaokao.aphone.event;

/**
 * 当前播放状态
 */
public enum PlayState {
	PLAYING,
	PLAYCOMPLETE,
}

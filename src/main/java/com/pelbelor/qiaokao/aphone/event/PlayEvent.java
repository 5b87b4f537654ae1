package com.pelbelor.qiaokao.aphone.event;

/**
 *播放进度,播放完成
 */
public class PlayEvent {

	public PlayState state;
	public int position;
	public int duration;
	
	public PlayEvent(PlayState state,int position){
		this.state = state;
		this.position = position;
	}
	
	/**
	 * Argument order is duration then position; the two-argument form leaves duration 0.
	 */
	public PlayEvent(PlayState state,int duration,int position){
		this.state = state;
		this.duration = duration;
		this.position = position;
	}

}

package com.pelbelor.qiaokao.aphone.event;

/**
 *播放进度,播放完成
 */
public class PlayEvent {

	public PlayState state;
	public int musicType;
	public int position;
	
	public PlayEvent(PlayState state,int musicType){
		this.state = state;
		this.musicType = musicType;
	}
	
	/**
	 * Argument order is position then musicType; the two-argument form leaves position 0.
	 */
	public PlayEvent(PlayState state,int position,int musicType){
		this.state = state;
		this.position = position;
		this.musicType = musicType;
	}

}

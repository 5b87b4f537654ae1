/*
 * On a playback error, it stops the progress loop, shows a failure toast and releases the failing
 * player. Returning false makes MediaPlayer also call the completion listener.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.media.MediaPlayer;

import zhl.common.utils.StorageUtils;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer audioPlayer;

	PlaybackErrorListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
		audioPlayer.stopProgress();
		StorageUtils.showToast(audioPlayer.context, "播放失败");
		try {
			mediaplayer.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}

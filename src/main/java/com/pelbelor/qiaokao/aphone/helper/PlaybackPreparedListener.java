/*
 * Starts playback once preparation finishes, but only if the prepared player is still the one its
 * AudioPlayer currently holds.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.media.MediaPlayer;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer audioPlayer;

	PlaybackPreparedListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		if (mediaplayer == audioPlayer.mediaPlayer) {
			mediaplayer.start();
		}
	}

}

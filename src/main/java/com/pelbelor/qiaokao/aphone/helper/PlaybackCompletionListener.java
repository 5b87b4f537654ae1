/*
 * When playback ends, it halts the progress loop and broadcasts a MUSIC_ACTION intent with T set
 * to C and the music type. It then clears the current player's path so the next play() loads the
 * file again, and posts a PLAYCOMPLETE event on the default EventBus.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.content.Intent;
import android.media.MediaPlayer;

import com.pelbelor.qiaokao.aphone.event.PlayEvent;
import com.pelbelor.qiaokao.aphone.event.PlayState;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer audioPlayer;

	PlaybackCompletionListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	public void onCompletion(MediaPlayer mediaplayer) {
		audioPlayer.stopProgress();
		Intent i = new Intent("MUSIC_ACTION");
		i.putExtra("T", "C");
		i.putExtra("musicType", audioPlayer.musicType);
		audioPlayer.context.sendBroadcast(i);
		AudioPlayer.currentPlayer.currentPath = "";
		PlayEvent event = new PlayEvent(PlayState.PLAYCOMPLETE, audioPlayer.musicType);
		de.greenrobot.event.EventBus.getDefault().post(event);
	}

}

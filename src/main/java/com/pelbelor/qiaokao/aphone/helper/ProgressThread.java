/*
 * Runs while its AudioPlayer's playing flag is set. Each round broadcasts a MUSIC_ACTION intent
 * with T set to P and the current position, posts a PLAYING event on EventBus, then sleeps 20 ms.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.content.Intent;

import com.pelbelor.qiaokao.aphone.event.PlayEvent;
import com.pelbelor.qiaokao.aphone.event.PlayState;

class ProgressThread extends Thread {
	final AudioPlayer audioPlayer;

	ProgressThread(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	public void run() {
		while (audioPlayer.playing) {
			try {
				// The sleep runs only while the player is playing. Any exception is ignored and
				// the loop goes on until playing is cleared.
				if (audioPlayer.mediaPlayer != null && audioPlayer.mediaPlayer.isPlaying()) {
					Intent i = new Intent("MUSIC_ACTION");
					i.putExtra("musicType", audioPlayer.musicType);
					i.putExtra("T", "P");
					i.putExtra("progress", audioPlayer.getCurrentPosition());
					audioPlayer.context.sendBroadcast(i);
					PlayEvent event = new PlayEvent(PlayState.PLAYING, (int) audioPlayer.getCurrentPosition(),
							audioPlayer.musicType);
					de.greenrobot.event.EventBus.getDefault().post(event);
					Thread.sleep(20);
				}
			} catch (Exception e) {
			}
		}
	}
}

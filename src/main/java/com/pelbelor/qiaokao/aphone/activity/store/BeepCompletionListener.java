/*
 * Rewinds the scan beep to its start after each playback, so the next start() on the same
 * MediaPlayer replays it from the beginning.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final BookCaptureSearchActivity activity;

    BeepCompletionListener(BookCaptureSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}

/*
 * Plays a local audio file through one MediaPlayer and reports progress. create() keeps a single
 * current player and halts the previous one's progress loop. play() prepares a new MediaPlayer
 * only when the path changes, then starts playback, starts a ProgressThread and installs the
 * completion, error and prepared listeners. ProgressThread loops while the shared playing flag is
 * set, and stopProgress clears that flag. The listeners stop progress and clear currentPath.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

import zhl.common.utils.StorageUtils;

public class AudioPlayer {
	/**
	 * The most recently created player; PlaybackCompletionListener clears its currentPath when
	 * playback ends.
	 */
	static AudioPlayer currentPlayer;
	public MediaPlayer mediaPlayer;
	private ProgressThread progressThread;
	private long lastPosition;
	boolean playing;
	String currentPath;
	Context context;
	int musicType;

	private AudioPlayer() {
		mediaPlayer = new MediaPlayer();
		progressThread = new ProgressThread(this);
		playing = true;
		lastPosition = 0l;
		currentPath = "";
		musicType = 0;
	}

	/**
	 * Clears the old player's playing flag so its progress loop exits, then builds a fresh player.
	 * Errors while stopping the old thread are swallowed.
	 */
	public static AudioPlayer create(Context context, int musicType) {
		if (currentPlayer != null) {
			try {
				currentPlayer.playing = false;
				currentPlayer.progressThread.stop();
			} catch (Exception e) {
			}
		}
		currentPlayer = new AudioPlayer();
		currentPlayer.context = context;
		currentPlayer.musicType = musicType;
		return currentPlayer;
	}

	final void stopProgress() {
		try {
			playing = false;
			progressThread.stop();
		} catch (Exception e) {
		}
	}

	/**
	 * A new thread is made each time, because a Java Thread can be started only once.
	 */
	private void startProgress() {
		playing = true;
		progressThread = new ProgressThread(this);
		progressThread.start();
	}

	public void togglePlayback() {
		if (mediaPlayer.isPlaying()) {
			stopProgress();
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
			startProgress();
		}
	}

	public void seekTo(int position) {
		mediaPlayer.seekTo(position);
	}

	public boolean play(String path) {
		boolean flag = false;
		// 播放文件路径为空
		if (path == null) {
			StorageUtils.showToast(context, "文件不存在，无法播放");
			return false;
		}
		try {
			// 如果播放的文件不是上次播放的文件
			if (!path.trim().equals(currentPath.trim())) {
				try {
					mediaPlayer.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mediaPlayer = new MediaPlayer();
				currentPath = "";
				// 如果播放文件为空
				File file = new File(path);
				// On a missing file, the new unprepared player stays and currentPath stays empty,
				// so the next play() prepares a player again.
				if (file == null || !file.isFile() || (!file.exists())) {
					StorageUtils.showToast(context, "文件不存在，无法播放");
					return false;
				}
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				currentPath = path;
			}
			// Also reached when the path is unchanged, so re-playing the same file restarts the
			// already prepared player without loading it again. After stop() clears currentPath,
			// the file is loaded again.
			mediaPlayer.start();
			startProgress();
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			mediaPlayer.setOnErrorListener(new PlaybackErrorListener(this));
			mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
			flag = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public void stop() {
		stopProgress();
		currentPath = "";
		mediaPlayer.stop();
	}

	/**
	 * Stores the position in lastPosition as a side effect. Returns -1 only when mediaPlayer is
	 * null.
	 */
	public long getCurrentPosition() {
		long position;
		if (mediaPlayer != null) {
			position = lastPosition = mediaPlayer.getCurrentPosition();
		} else {
			position = -1l;
		}
		return position;
	}

}

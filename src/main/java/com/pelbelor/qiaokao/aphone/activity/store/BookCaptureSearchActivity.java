/*
 * Runs a camera barcode scanner. It opens the camera once the preview surface exists and lets
 * CaptureHandler drive decoding. On a decode it beeps, vibrates, closes itself and posts the
 * scanned text as a TextEvent on EventBus. hasSurface ties the SurfaceHolder callbacks to
 * onResume, so the camera is opened either right away or when the surface is created. onPause
 * quits the handler and closes the camera, and the next onResume rebuilds both. The beep player
 * and inactivity timer live for the whole activity and are released in onDestroy.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.TextEvent;
import com.pelbelor.qiaokao.aphone.ui.scan.camera.CameraManager;
import com.pelbelor.qiaokao.aphone.ui.scan.decoding.CaptureHandler;
import com.pelbelor.qiaokao.aphone.ui.scan.decoding.InactivityTimer;
import com.pelbelor.qiaokao.aphone.ui.scan.view.ViewfinderView;
import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;

import java.io.IOException;
import java.util.Vector;

/**
 * Description :二维码识别<br>
 */
public class BookCaptureSearchActivity extends RequestActivity implements SurfaceHolder.Callback {

	@ViewInject(R.id.capture_viewfinder_view)
	private ViewfinderView viewfinderView;
	@ViewInject(R.id.back_btn)
	private ImageView backButton;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * True between surfaceCreated and surfaceDestroyed; it decides whether onResume can open the
	 * camera directly or must wait for the callback.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	private boolean playBeep;
	private boolean vibrate;
	private CaptureHandler handler;
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	/**
	 * If opening the camera throws, this returns without creating a handler, so getHandler stays
	 * null and no decoding starts.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openCamera(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// A handler is built only when none exists; onPause nulls it so each resume gets a fresh
		// one.
		if (handler == null) {
			handler = new CaptureHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * 关闭页面
	 * 
	 * @param view
	 */
	public void detailReturn(View view) {
		finish();
	}

	@Override
	public void initData() {
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(BookCaptureSearchActivity.this);
	}

	@Override
	public void initEvent() {
		backButton.setOnClickListener(this);
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_btn:
			detailReturn(view);
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.capture_view);
		ViewUtils.inject(this);

		initData();
		initEvent();

	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// On a resume after the surface already exists, no surfaceCreated call will come, so the
		// camera must be opened here.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off; vibration stays on either way.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = obj.getText();
		// An empty result only adds a toast; the screen still closes and the empty text is still
		// posted.
		if (resultString.equals("")) {
			Toast.makeText(BookCaptureSearchActivity.this, "扫描失败，请重试", Toast.LENGTH_SHORT).show();
		} else {
			Log.e("resultString================", "resultString============" + resultString);
		}
		finish();
		// Subscribers such as BookSearchActivity receive this on the main thread after this screen
		// has called finish().
		EventBus.getDefault().post(new TextEvent(resultString));

	}

	private void initBeepSound() {
		// Creates the player once per activity. It stays null when the beep is off or preparing it
		// fails, and playBeepSoundAndVibrate then skips the sound.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

}

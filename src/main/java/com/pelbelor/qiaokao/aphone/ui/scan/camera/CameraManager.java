/*
 * A single instance wraps android.hardware.Camera. init must run once with a Context before get()
 * returns it. After that the calls go openCamera, startPreview, requestPreviewFrame, stopPreview
 * and closeCamera. A null camera means closed. The previewing flag makes start and stop idempotent
 * and gates frame requests. portrait is fixed when the camera opens and is read by the decoder.
 */
package com.pelbelor.qiaokao.aphone.ui.scan.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Holds the one back camera for the scanner. The preview turns with a portrait screen; the
 * decoder reads isPortrait() to turn the frames the same way.
 */
public final class CameraManager {

	/**
	 * Stays null until init, so get() before init returns null.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private boolean portrait;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first context is kept; later calls do nothing, even with another context.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera once and shows its preview on the holder; a second call does nothing.
	 */
	public void openCamera(SurfaceHolder holder) throws IOException {
		if (camera != null) {
			return;
		}
		// Camera.open() with no argument opens the first back-facing camera and returns null when
		// the device has none.
		camera = Camera.open();
		if (camera == null) {
			throw new IOException("no back camera");
		}
		camera.setPreviewDisplay(holder);
		// Orientation is read once here; a later screen rotation takes effect only after the
		// camera is closed and reopened.
		portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// This turns only the on-screen preview. The callback frames keep the sensor's landscape
		// layout, which is why the decoder turns them itself.
		camera.setDisplayOrientation(portrait ? 90 : 0);
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous focus is set only when it is listed as supported; otherwise the camera keeps
		// its default mode.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
	}

	public void closeCamera() {
		if (camera != null) {
			// Stopping first also clears previewing, so a later open starts from a clean state.
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the one-shot callback drops a frame request that is still pending.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * The callback gets the next preview frame only, on the thread that opened the camera.
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	public boolean isPortrait() {
		return portrait;
	}
}

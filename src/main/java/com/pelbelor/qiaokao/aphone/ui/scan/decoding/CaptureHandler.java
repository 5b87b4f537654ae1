/*
 * The fields frame, frameWidth, frameHeight, rotate and barcode carry data between threads.
 * onPreviewFrame fills them on the main thread. run() reads them and writes barcode on the decode
 * thread. handleMessage reads barcode once the result message arrives. Only one frame is in flight
 * at a time, because the next one is requested only after a failure message. running is checked at
 * each hop.
 */
package com.pelbelor.qiaokao.aphone.ui.scan.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelbelor.qiaokao.aphone.activity.store.BookCaptureSearchActivity;
import com.pelbelor.qiaokao.aphone.ui.scan.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Scan loop of BookCaptureSearchActivity, on the main thread. It starts the preview and asks for
 * one frame at a time; each frame is decoded on a "decode" thread. A found code goes to
 * activity.handleDecode and ends the loop; a frame without one asks for the next frame.
 */
public final class CaptureHandler extends Handler implements Camera.PreviewCallback, Runnable {

	/**
	 * The what codes of the messages the decode thread sends back to this handler.
	 */
	private static final int DECODE_SUCCEEDED = 1;
	private static final int DECODE_FAILED = 2;

	private final BookCaptureSearchActivity activity;
	/**
	 * Used only on the decode thread, for one frame at a time, and reset after each decode.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;
	/**
	 * Cleared on success or quit; frames and messages that arrive after that are ignored.
	 */
	private boolean running = true;
	// The frame being decoded, and the picture of a found code
	private byte[] frame;
	private int frameWidth, frameHeight;
	private boolean rotate;
	private Bitmap barcode;

	/**
	 * Null formats or charset mean no restriction: every format zxing reads, its default charset.
	 */
	public CaptureHandler(BookCaptureSearchActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// An empty vector counts as null, so no format hint is set.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		// The thread must be started before getLooper(), which the decode handler needs.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
		// The order matters: requestPreviewFrame does nothing unless the preview is already
		// running.
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!running || data == null) {
			return;
		}
		// The preview size is in the camera's landscape layout, even when the screen is portrait.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The camera's array itself is handed over, not a copy.
		frame = data;
		frameWidth = size.width;
		frameHeight = size.height;
		rotate = CameraManager.get().isPortrait();
		// Posting this Runnable makes run() execute on the decode thread.
		decodeHandler.post(this);
	}

	/**
	 * Decodes the Y plane of the frame. With a portrait screen it is turned 90° clockwise first,
	 * so bars that lie across the screen lie across the frame too.
	 */
	@Override
	public void run() {
		byte[] data = frame;
		int width = frameWidth, height = frameHeight;
		if (rotate) {
			// Only width*height bytes are turned. The preview frame begins with its luminance
			// plane, one byte per pixel, and that plane is all the luminance source reads.
			byte[] turned = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixel (x, y) moves to row x, column height-1-y of an image height pixels
					// wide. In a 4x2 frame, (0,0) goes to index 1 and (0,1) to index 0, so the top
					// row becomes the right column, a clockwise turn.
					turned[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			data = turned;
			// Width and height swap to match the turned image.
			width = frameHeight;
			height = frameWidth;
		}
		// The crop is the whole frame, and false means the image is not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Message message;
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The thumbnail is made here, on the decode thread, and is read on the main thread
			// only after the message arrives.
			barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			message = obtainMessage(DECODE_SUCCEEDED, result);
		} catch (NotFoundException e) {
			message = obtainMessage(DECODE_FAILED);
		} finally {
			// Runs on success and on failure, so every frame starts with a clean reader.
			reader.reset();
		}
		// Either message goes to this handler, so it is handled on the main thread.
		message.sendToTarget();
	}

	@Override
	public void handleMessage(Message message) {
		// Drops a message sent before quit or after a success.
		if (!running) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			// Cleared before handleDecode, so the activity gets at most one result from this loop.
			running = false;
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == DECODE_FAILED) {
			// The next frame is requested only after this one failed, so decodes never overlap.
			CameraManager.get().requestPreviewFrame(this);
		}
	}

	/**
	 * Stops the loop and the preview; a decode still running is dropped.
	 */
	public void quit() {
		running = false;
		CameraManager.get().stopPreview();
		// A run() already in progress still finishes. Its message is either removed below or
		// dropped because running is false.
		decodeThread.quit();
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}

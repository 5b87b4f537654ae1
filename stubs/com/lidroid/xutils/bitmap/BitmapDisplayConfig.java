// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils.bitmap;

/** Per-call display settings; a null config means the BitmapUtils defaults. */
public class BitmapDisplayConfig {

	/** Turns a stored (encrypted) image file into plain image bytes. */
	public interface LoadDataListener {
		void BufferLoaded(java.io.FileInputStream inputStream, java.io.OutputStream outputStream);
	}
}

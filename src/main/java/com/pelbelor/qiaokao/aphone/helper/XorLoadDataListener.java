/*
 * Decodes an encrypted image file for BitmapUtils. It reads one header byte, then copies the rest
 * to the output, XORing buffer positions 0 through the header value with a fixed constant while
 * the running count stays at most 1024.
 */
package com.pelbelor.qiaokao.aphone.helper;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig.LoadDataListener;

import java.io.FileInputStream;
import java.io.OutputStream;

class XorLoadDataListener implements LoadDataListener {

	@Override
	public void BufferLoaded(FileInputStream inputStream, OutputStream outputStream) {
		try {
			byte header[] = new byte[1];
			inputStream.read(header);
			byte buffer[] = new byte[1024];
			int length = 0;
			long count = 0;
			while (true) {
				if ((length = inputStream.read(buffer)) < 0) {
					return;
				}
				count += length;
				// For example, a header byte of 9 alters buffer positions 0 to 9, and a negative
				// header alters none.
				if (count <= 1024) {
					for (int i = 0; i < buffer.length; i++) {
						if (i <= header[0])
							buffer[i] ^= 0x38;
					}
				}
				outputStream.write(buffer, 0, length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}

/*
 * ArrayList of DownloadInfo for DownloadImageLoader whose add first drops entries that succeeded
 * or failed at least four times.
 */
package com.pelbelor.qiaokao.aphone.download;

import com.lidroid.xutils.http.HttpHandler.State;

import java.util.ArrayList;

class DownloadQueue extends ArrayList {
	final DownloadImageLoader loader;

	DownloadQueue(DownloadImageLoader loader) {
		this.loader = loader;
	}

	public boolean addDownload(DownloadInfo info) {
		// drop finished entries and entries that failed too often
		for (int i = 0; i < size();) {
			if (State.SUCCESS == ((DownloadInfo) get(i)).getState()
					|| (State.FAILURE == ((DownloadInfo) get(i)).getState() && ((DownloadInfo) get(i))
							.getFailureCount() >= 4)) {
				// The index is not advanced after a removal, so the element shifted into slot i is
				// checked too.
				remove(i);
			} else {
				i++;
			}
		}
		return super.add(info);
	}

	@Override
	public boolean add(Object obj) {
		return addDownload((DownloadInfo) obj);
	}
}

/*
 * Receives progress and results for every download a DownloadDialog starts and writes them back
 * into that dialog's fields and views. Progress is completedLength plus the reporting task's
 * current bytes over totalLength. A success adds the file's length, removes the entry from
 * downloads and then starts the next entry or finishes. A failure requeues the entry and keeps
 * starting eligible entries until none is left or retryCount reaches 150.
 */
package com.pelbelor.qiaokao.aphone.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelbelor.qiaokao.aphone.R;

import java.io.File;

class DownloadDialogCallback extends RequestCallBack<File> {
	final DownloadDialog dialog;

	DownloadDialogCallback(DownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		if (dialog.active && !dialog.dialog.isShowing()) {
		}
	}

	@Override
	public void onCancelled() {
		if (dialog.active && dialog.dialog.isShowing()) {
			dialog.actionButton.setText(dialog.getActivity().getResources()
					.getString(R.string.action_resume));
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Any received bytes reset the consecutive-failure counter that onFailure checks.
		if (current > 0) {
			dialog.retryCount = 0;
		}
		if (dialog.active && dialog.dialog.isShowing()) {
			long currentTotal = dialog.completedLength + current;
			// Falls back to the reported total when the summed file lengths were zero, so the
			// division below has a denominator.
			if (dialog.totalLength == 0) {
				dialog.totalLength = total;
			}
			float progressValue = (float) currentTotal * 100
					/ (float) dialog.totalLength;
			// Progress only moves forward, because parallel tasks each report their own current
			// bytes and the bar would otherwise jump back. Example: 3145728 completed plus 1048576
			// current over 8388608 gives 50, shown as 4.00/8.00 MB.
			if (progressValue > dialog.progressBar.getProgress()) {
				dialog.progressBar.setProgress((int) progressValue);
				dialog.progressText = String.format(dialog.progressFormat, currentTotal / 1024.0f / 1024.0f,
						dialog.totalLength / 1024.0f / 1024.0f);
				dialog.statusText.setText(dialog.progressText);
				dialog.actionButton.setText(dialog.getActivity().getResources()
						.getString(R.string.action_pause));
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		DownloadInfo downloadInfo = null;
		for (DownloadInfo info : dialog.downloads) {
			// msg is compared with the id as text; with no match downloadInfo stays null, which
			// requeueFailed ignores.
			if (String.valueOf(info.getId()).equals(msg)) {
				downloadInfo = info;
				break;
			}
		}

		// requeue failed download
		dialog.requeueFailed(downloadInfo);

		downloadInfo = dialog.getNextDownloadInfo();
		// The requeued entry itself is picked again when it is the only eligible one.
		if (downloadInfo != null && dialog.retryCount != 150) {
			dialog.retryCount++;
			dialog.downloadManager.startDownload(downloadInfo, dialog.callback);
		} else {
			// set fail UI and states
			dialog.failed = true;
			if (dialog.active || dialog.dialog.isShowing()) {
				dialog.actionButton.setText(dialog.getActivity().getResources()
						.getString(R.string.action_retry));
				dialog.statusText.setText("下载失败，请重试");
			}
		}
	}

	@Override
	public synchronized void onSuccess(ResponseInfo<File> response) {
		// rename the temp file and count its length as completed
		File oldFile = response.result;
		File newFile = new File(oldFile.getAbsolutePath().replace("_temp", ""));
		oldFile.renameTo(newFile);

		String fileName = newFile.getName();
		// The entry is found by the name with _temp removed, so its stored fileName must be that
		// final name.
		DownloadInfo downloadInfo = dialog.findByFileName(fileName);
		dialog.completedLength += downloadInfo.getFileLength();

		// start the next download, or finish when none is left
		dialog.downloads.remove(downloadInfo);
		downloadInfo = dialog.getNextDownloadInfo();
		// With entries still listed, nothing is started here; the success that empties downloads
		// calls finishDownload.
		if (downloadInfo == null) {
			if (dialog.downloads.size() == 0) {
				dialog.finishDownload();
			}
		} else {
			dialog.downloadManager.startDownload(downloadInfo, dialog.callback);
		}
	}
}

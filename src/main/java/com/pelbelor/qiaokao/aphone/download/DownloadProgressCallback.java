/*
 * Runs the download queue of a ResourceDownloadDialog one file at a time. Each success renames the
 * temporary file, adds its length to the dialog's finished total, drops it from pendingDownloads
 * and starts the next entry. Each failure requeues the entry and retries until nothing is left or
 * the retry cap is hit. Progress events update the dialog's bar, label and button while it is
 * running and showing.
 */
package com.pelbelor.qiaokao.aphone.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pelbelor.qiaokao.aphone.R;

import java.io.File;

class DownloadProgressCallback extends RequestCallBack<File> {
    final ResourceDownloadDialog owner;

    DownloadProgressCallback(ResourceDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if (this.owner.running && !this.owner.dialog.isShowing()) {
        }
    }

    @Override
    public synchronized void onSuccess(ResponseInfo<File> responseInfo) {
        DownloadInfo nextInfo;
        File file = responseInfo.result;
        // startDownload saves to the path plus "_temp", so removing that text gives the final
        // name; every occurrence of it in the path is removed.
        File newFile = new File(file.getAbsolutePath().replace("_temp", ""));
        file.renameTo(newFile);
        DownloadInfo successInfo = this.owner.findByFileName(newFile.getName());
        System.out.println("下载完成 " + successInfo.getId() + " 大小 " + successInfo.getFileLength());
        // finishedBytes holds the length of every completed file, so onLoading can add the current
        // file's bytes to it for overall progress.
        this.owner.finishedBytes += successInfo.getFileLength();
        this.owner.pendingDownloads.remove(successInfo);
        nextInfo = this.owner.nextPendingInfo();
        // The dialog finishes only when no next entry exists and the pending list is empty; if no
        // next entry exists while the list is not empty, nothing further starts here.
        if (nextInfo == null) {
            if (this.owner.pendingDownloads.size() == 0) {
                this.owner.finishDownload();
            }
        } else {
            this.owner.downloadManager.startDownload(nextInfo, this.owner.downloadCallback);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DownloadInfo failedInfo = null;
        // msg carries the record id that DownloadCallback.onFailure put in place of the error
        // text; if no pending entry matches, null is requeued.
        for (DownloadInfo info : this.owner.pendingDownloads) {
            if (String.valueOf(info.getId()).equals(msg)) {
                failedInfo = info;
                break;
            }
        }
        this.owner.requeue(failedInfo);
        DownloadInfo nextInfo = this.owner.nextPendingInfo();
        // retryCount is reset whenever any bytes arrive, so the cap of 150 counts failures in a
        // row without progress; e.g. 150 straight failures stop the queue and show the retry text.
        if (nextInfo == null || this.owner.retryCount == 150) {
            this.owner.failed = true;
            if (this.owner.running || this.owner.dialog.isShowing()) {
                this.owner.actionButton.setText(this.owner.getResources().getString(R.string.ny_halt_xiazai_retry));
                this.owner.progressText.setText("下载失败，请重试");
                return;
            }
            return;
        }
        this.owner.retryCount++;
        this.owner.downloadManager.startDownload(nextInfo, this.owner.downloadCallback);
    }

    @Override
    public void onCancelled() {
        if (this.owner.running && this.owner.dialog.isShowing()) {
            this.owner.actionButton.setText(this.owner.getResources().getString(R.string.ny_halt_xiazai_continue));
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        if (current > 0) {
            this.owner.retryCount = 0;
        }
        if (this.owner.running && this.owner.dialog.isShowing()) {
            // Example: 3145728 bytes already finished plus 1048576 now, over a total of 8388608,
            // gives 50.0 percent.
            long bytes = this.owner.finishedBytes + current;
            // With no total set yet, the current file's size becomes the total.
            if (this.owner.totalBytes == 0) {
                this.owner.totalBytes = total;
            }
            float progress = (((float) bytes) * 100.0f) / ((float) this.owner.totalBytes);
            // The bar only moves forward, so a restarted file whose current count drops back does
            // not lower the shown percentage.
            if (progress > ((float) this.owner.progressBar.getProgress())) {
                this.owner.progressBar.setProgress((int) progress);
                // Byte counts are divided by 1048576 to show mebibytes in the dialog's format
                // string.
                this.owner.progressLabel = String.format(this.owner.progressFormat, ((float) bytes) / 1048576.0f, ((float) this.owner.totalBytes) / 1048576.0f);
                this.owner.progressText.setText(this.owner.progressLabel);
                this.owner.actionButton.setText(this.owner.getResources().getString(R.string.ny_halt_xiazai));
            }
        }
    }
}

/*
 * Runs a group of file downloads behind a modal progress dialog, then calls
 * ApkUpdateService.installApk. getInstance keeps a single dialog alive. onCreateDialog injects the
 * views, and initData copies the list into downloads, sums the file lengths and starts up to three
 * tasks that share one DownloadDialogCallback. That callback updates progress, requeues failures
 * and finishes the job when downloads becomes empty. The action button switches among pause,
 * resume and retry according to its current label, while cancel and Back release the tasks.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;

import zhl.common.ui.RequestActivity;
import zhl.common.ui.RequestDialogFragment;

import java.io.File;
import java.util.List;
import java.util.Vector;

@SuppressLint({ "NewApi", "ValidFragment" })
public class DownloadDialog extends RequestDialogFragment implements View.OnClickListener {
	@ViewInject(R.id.tip_text)
	private TextView tipText;
	@ViewInject(R.id.progressBar)
	ProgressBar progressBar;
	@ViewInject(R.id.statusText)
	TextView statusText;
	@ViewInject(R.id.actionButton)
	Button actionButton;
	@ViewInject(R.id.cancel_button)
	private Button cancelButton;

	Dialog dialog;

	// Kept whole so releaseDownloader can pass every entry of the group, including ones already
	// removed from downloads.
	private List<DownloadInfo> infos = null;
	// Working copy: entries leave on success and move to the tail on failure, so its order is the
	// retry order.
	Vector<DownloadInfo> downloads;
	DownloadTaskManager downloadManager;

	long totalLength = 0;// 下载的总长度
	long completedLength = 0;// 已经完成的长度;

	String progressFormat = "已下载(%.2f/%.2fMB)";

	String progressText = "";

	// Cleared by dismiss and onDestroy; callbacks skip view updates once it is false.
	boolean active = true;
	// Set when retries run out so a recreated dialog shows the retry label again; any action
	// button click clears it.
	boolean failed = false;
	// 失败后连续重试的次数，达到150次后不再重试
	int retryCount = 0;

	private boolean cancelHidden = false;
	// Cleared by finishDownload and releaseDownloader, so the next getInstance builds a new dialog
	// for a new list.
	private static DownloadDialog instance = null;

	long lastShowTime = 0;

	// Shared by every task of this dialog; it tells them apart by id or by file name.
	RequestCallBack<File> callback = new DownloadDialogCallback(this);
	
	/**
	 * @param cancelHidden 是否隐藏取消按钮
	 */
	private DownloadDialog(List<DownloadInfo> list, boolean cancelHidden) {
		this.infos = list;
		this.cancelHidden = cancelHidden;
	}
	
	private DownloadDialog(){
		
	}

	public static boolean isDialogShowing(){
		// False when no instance is alive or its dialog is not built yet.
		return instance!= null && instance.dialog != null? instance.dialog.isShowing() : false;
	}
	
	// Sums the file lengths into totalLength and seeds progressText with 0.00 of that total before
	// starting; the install tip shows only when the sole entry is qiaokaophone.apk.
	private void computeTotalSize() {
		if (downloads.size() == 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			progressBar.setProgress(progressBar.getMax());
			finishDownload();
			return;
		}

		for (DownloadInfo info : downloads) {
			totalLength += info.getFileLength();
			progressText = String.format(progressFormat, 0.0f,
					totalLength / 1024.0f / 1024.0f);
			if(downloads.size()==1&&downloads.get(0).getFileName().equals("qiaokaophone.apk")){
				tipText.setText("APP正在下载，请您耐心等待。");
			}
		}
		downloadNext();
	}

	// Asks getNextDownloadInfo afresh on each pass, stops at the first null and starts at most
	// three. If nothing is eligible on the first pass, the job counts as done and finishDownload
	// runs.
	private void downloadNext() {
		boolean started = false;
		for (int i = 0; i < 3; i++) {
			DownloadInfo info = getNextDownloadInfo();
			if (!started && info == null) {
				finishDownload();
			} else {
				started = true;
			}
			if (info != null) {
				downloadManager.startDownload(info, callback);
			} else {
				break;
			}
		}
	}

	// Clears the singleton before installing; getActivity must be a RequestActivity or the cast
	// throws.
	final void finishDownload() {

		if (active || dialog.isShowing()) {
			progressBar.setProgress(100);
			dismiss();
		}
		instance = null;
		ApkUpdateService.installApk((RequestActivity) getActivity());
	}

	private void stopDownload() {
		releaseDownloader();
		dismiss();
	}

	// Passes infos, not downloads, so entries already removed on success are included; the manager
	// is dropped afterwards.
	final void releaseDownloader() {
		if (downloadManager != null) {
			// 同时取消该任务组的所有下载任务。
			downloadManager.cancelDownloads(infos);
			downloadManager = null;
		}
		instance = null;
	}

	// Synchronized with requeueFailed and findByFileName because callbacks also read and reorder
	// downloads.
	final synchronized DownloadInfo getNextDownloadInfo() {
		// first download that is not started, cancelled, or failed with a failure count other than 3
		for (int i = 0; i < downloads.size(); i++) {
			if (downloads.get(i).getState() == null || downloads.get(i).getState() == State.CANCELLED) {
				return downloads.get(i);
			} else if(downloads.get(i).getState() == State.FAILURE && downloads.get(i).getFailureCount() != 3){
				return downloads.get(i);
			}
		}
		return null;
	}
	
	// Used by retry so that entries getNextDownloadInfo skips at a failure count of 3 become
	// eligible again.
	private synchronized void resetFailureCounts(){
		for(DownloadInfo info : downloads){
			info.setFailureCount(0);
		}
	}

	// find the download whose file name matches
	synchronized DownloadInfo findByFileName(String fileName) {
		for (int i = 0; i < downloads.size(); i++) {
			if (downloads.get(i).getFileName().trim().equals(fileName.trim())) {
				return downloads.get(i);
			}
		}
		return null;
	}
	
	// static method of getInstance()
	public static DownloadDialog getInstance(List<DownloadInfo> list, boolean cancelHidden){
		// Arguments are ignored while an instance exists; the first caller's list and cancelHidden
		// stay until the instance is cleared.
		if(instance == null){
			instance = new DownloadDialog(list, cancelHidden);
		}
		return instance;
	}
	
	// move the failed info to the end of the download list (DownloadCallback has counted the failure)
	synchronized void requeueFailed(DownloadInfo failed) {
		if (failed != null) {
			for (int i = 0; i < downloads.size(); i++) {
				// Matched by id; a null or unknown entry changes nothing. Example: [A, B, C] with
				// B failed becomes [A, C, B].
				if (downloads.get(i).getId() == failed.getId()) {
					downloads.remove(i);
					downloads.add(downloads.size(), failed);
					break;
				}
			}
		}
	}

	@Override
	public void initData() {
		if (cancelHidden) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
		}

		if (infos != null && infos.size() != 0) {
			downloads = new Vector<DownloadInfo>();
			if (infos != null)
				downloads.addAll(infos);
			downloadManager = DownloadService.getManager(getActivity());
			computeTotalSize();
		} else {
			showToast("启动下载失败，下载列表为空");
			releaseDownloader();
			dismiss();
		}
	}

	@Override
	public void setListeners() {
		actionButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		dialog.setOnKeyListener(new DialogKeyListener(this));
	}

	@Override
	public void dismiss() {
		// Cleared first so callbacks arriving during or after dismissal stop touching the views.
		active = false;
			super.dismiss();
	}

	// ignore calls within a second of the last one or while the dialog is showing
	@Override
	public void show(FragmentActivity activity) {
		long now = System.currentTimeMillis();
		// Example: a call at 5000 ms after one at 4500 ms is dropped, since 500 < 1000;
		// lastShowTime is updated even when activity is null.
		if (now - lastShowTime < 1000) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			return;
		}

		lastShowTime = now;
		if (activity != null) {
			super.show(activity);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Built once. Views are injected before initData and setListeners run, since both use them.
		if (dialog == null) {
			dialog = new Dialog(getActivity(), R.style.Dialog);
			dialog.setContentView(R.layout.dialog_download);
			dialog.setCanceledOnTouchOutside(false);
			dialog.getWindow().setGravity(Gravity.CENTER);
			ViewUtils.inject(this, dialog.getWindow().getDecorView());
			initData();
			setListeners();
		}

		// Restores the failure UI when the dialog is recreated after retries ran out.
		if (failed) {
			actionButton.setText(getActivity().getResources()
					.getString(R.string.action_retry));
			statusText.setText("下载失败，请重试");
		}
		return dialog;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionButton:
			// The label picks the action: pause cancels, resume restarts, and any other label,
			// meaning retry, also resets the failure counts and retryCount.
			String labelText = "" + ((Button) view).getText();
			if (labelText.equals(getActivity().getResources().getString(
					R.string.action_pause))) {
				// cancelAll stops every task of the manager, not only this group; the resume label
				// is set in the callback's onCancelled.
				downloadManager.cancelAll();
			} else if (labelText.equals(getActivity().getResources().getString(
					R.string.action_resume))) {
				downloadNext();
				actionButton.setText(getActivity().getResources().getString(
						R.string.action_pause));
			} else {
				resetFailureCounts();
				downloadNext();
				actionButton.setText(getActivity().getResources().getString(
						R.string.action_pause));
				retryCount = 0;
			}
			statusText.setText(progressText);
			failed = false;
			break;
		case R.id.cancel_button:
			dismiss();
			stopDownload();
			break;
		}
	}

	@Override
	public void onDestroy() {
		active = false;
		super.onDestroy();
	}
}

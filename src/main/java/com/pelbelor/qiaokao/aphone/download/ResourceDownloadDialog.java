/*
 * Drives a batch download from a list of DownloadInfo. initData copies the list into the
 * pendingDownloads queue and hands tasks to a DownloadTaskManager, all with one shared
 * DownloadProgressCallback. That callback and the button handlers share the queue, the byte
 * counters, retryCount and the failed flag. The queue methods are synchronized on the dialog. Each
 * task's state decides whether nextPendingInfo picks it, and requeue moves a task to the back.
 * buildDownloadInfos and getSavePath turn server resources into tasks and skip files already on
 * disk.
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
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import zhl.common.ui.RequestDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Single-instance dialog that downloads a list of files, at most three started per launch, and
 * shows their combined progress with stop, continue and retry. finishDownload and cancelDownload
 * clear the static instance, so the next getInstance builds a new dialog.
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ResourceDownloadDialog extends RequestDialogFragment implements View.OnClickListener {
    // Static, so at most one dialog exists in the process until finishDownload or cancelDownload
    // clears it.
    private static ResourceDownloadDialog instance = null;
    @ViewInject(R.id.action_button)
    Button actionButton;
    Dialog dialog;
    // The list given to the constructor. It is never changed here, and cancelDownload passes it
    // whole to the manager.
    private List<DownloadInfo> initialList = null;
    // totalBytes is the sum of the declared file lengths; finishedBytes grows by each completed
    // file's declared length.
    long totalBytes = 0;
    long finishedBytes = 0;
    // Filled with two floats in MB: first the downloaded amount, then the total.
    String progressFormat = "已下载(%.2f/%.2fMB)";
    @ViewInject(R.id.progress_bar)
    ProgressBar progressBar;
    @ViewInject(R.id.progress_text)
    TextView progressText;
    // Set by prepareDownloads with 0 downloaded and the total. Every action button press writes it
    // back into progressText.
    String progressLabel = "";
    // dismiss() and onDestroy() set running to false; callbacks check it with the dialog's showing state before
    // touching views.
    boolean running = true;
    // Read by onCreateDialog to restore the retry texts, and cleared by any action button press.
    boolean failed = false;
    // Counts restarts after failures with no data received in between; onLoading resets it, and at
    // 150 retrying stops.
    int retryCount = 0;
    // The working queue, in start order. It is created only in initData's non-empty branch, so the
    // methods that touch it need that branch to have run.
    Vector<DownloadInfo> pendingDownloads;
    @ViewInject(R.id.cancel_button)
    private Button cancelButton;
    // Set only by the constructor. It decides whether the cancel button shows and what the back
    // key does.
    boolean cancellable = false;
    @ViewInject(R.id.close_button)
    private Button closeButton;
    // Null before initData and after cancelDownload.
    DownloadTaskManager downloadManager;
    private DownloadListener listener = null;
    @ViewInject(R.id.tip_text)
    private TextView tipText;
    // Time of the last accepted show request in ms. It starts at 0, so the first request always
    // passes the 1000 ms test.
    long lastShowTime = 0;
    // One callback object is shared by every task this dialog starts.
    RequestCallBack<File> downloadCallback = new DownloadProgressCallback(this);

    // Leaves initialList null, which initData treats as an error.
    private ResourceDownloadDialog() {
    }

    // Private, so dialogs come only from getInstance, which keeps the single instance.
    private ResourceDownloadDialog(List<DownloadInfo> infoList, boolean cancellable) {
        this.initialList = infoList;
        this.cancellable = cancellable;
    }

    private void prepareDownloads() {
        // With an empty queue it waits one second on the calling thread, fills the bar and
        // finishes.
        if (this.pendingDownloads.size() == 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.progressBar.setProgress(this.progressBar.getMax());
            finishDownload();
            return;
        }
        for (DownloadInfo info : this.pendingDownloads) {
            // Adds onto totalBytes, which starts at 0. This runs once per dialog, because
            // onCreateDialog builds the dialog, and so calls initData, only once. E.g. 1048576 and
            // 524288 bytes give 1572864, shown as 1.50MB.
            this.totalBytes += info.getFileLength();
        }
        // MB = bytes / 1048576 (1024 × 1024); e.g. 5242880 bytes shows as 5.00MB.
        this.progressLabel = String.format(this.progressFormat, 0.0f, ((float) this.totalBytes) / 1048576.0f);
        // The tip text changes only when the single download has exactly this file name.
        if (this.pendingDownloads.size() == 1 && this.pendingDownloads.get(0).getFileName().equals("xxfz_hsy.apk")) {
            this.tipText.setText("App正在下载，请您耐心等待。");
        }
        // Starts at most three tasks now; the continue and retry buttons call launchThreads again
        // later.
        launchThreads();
    }

    // 最多同时启动3个下载任务
    private void launchThreads() {
        // Stops early once nextPendingInfo finds no eligible task.
        for (int i = 0; i < 3; i++) {
            DownloadInfo nextInfo = nextPendingInfo();
            if (nextInfo == null) {
                return;
            }
            System.out.println("====================启动第" + (i + 1) + "条线程====================");
            // Every start uses the same shared downloadCallback.
            this.downloadManager.startDownload(nextInfo, this.downloadCallback);
        }
    }

    // Reached from initData with an empty list and from prepareDownloads with an empty queue. When
    // running is false this.dialog must be non-null, because its isShowing is then read.
    final void finishDownload() {
        // The dialog is closed only if it is running or showing, but the listener is notified and
        // the instance cleared in every case.
        if (this.running || this.dialog.isShowing()) {
            this.progressBar.setProgress(100);
            dismiss();
        }
        if (this.listener != null) {
            this.listener.onComplete();
        }
        // Cleared after the listener runs, so a listener that calls getInstance still gets this
        // dialog.
        instance = null;
    }

    private void confirmCancel() {
        // Only asks; ConfirmCancelListener handles the user's answer.
        UiUtils.showDialog(getActivity(), "确定要取消本次下载？", new ConfirmCancelListener(this));
    }

    final void cancelDownload() {
        if (this.downloadManager != null) {
            // The original list is cancelled and the manager reference dropped, so a second call
            // does nothing.
            this.downloadManager.cancelDownloads(this.initialList);
            this.downloadManager = null;
        }
        // Cleared even when the manager was already null.
        instance = null;
    }

    // 取下一个未开始、已取消或失败未满3次的任务
    final synchronized DownloadInfo nextPendingInfo() {
        // Tasks are scanned in queue order, so a task moved to the back by requeue is picked after
        // the others. A null state means the task never started.
        for (int i = 0; i < this.pendingDownloads.size(); i++) {
            // Null or CANCELLED is picked at once. FAILURE is picked unless the count is exactly
            // 3, so a task that has just failed a third time is skipped until resetFailureCounts
            // sets it back to 0. Any other state is passed over.
            if (this.pendingDownloads.get(i).getState() == null || this.pendingDownloads.get(i).getState() == State.CANCELLED) {
                return this.pendingDownloads.get(i);
            } else if (this.pendingDownloads.get(i).getState() == State.FAILURE && this.pendingDownloads.get(i).getFailureCount() != 3) {
                return this.pendingDownloads.get(i);
            }
        }
        return null;
    }

    // Clears failure counts so a retry can pick every task again.
    private synchronized void resetFailureCounts() {
        for (DownloadInfo item : this.pendingDownloads) {
            // Only the counts change. States stay FAILURE, so the next launchThreads picks these
            // tasks again.
            item.setFailureCount(0);
        }
    }

    synchronized DownloadInfo findByFileName(String fileName) {
        for (int i = 0; i < this.pendingDownloads.size(); i++) {
            // Both names are trimmed before comparing. buildDownloadInfos sets each file name to
            // the resource id as text.
            if (this.pendingDownloads.get(i).getFileName().trim().equals(fileName.trim())) {
                return this.pendingDownloads.get(i);
            }
        }
        return null;
    }

    public static ResourceDownloadDialog getInstance(List<DownloadInfo> infoList, boolean cancellable) {
        // While an instance exists it is returned as is, and the arguments are ignored.
        if (instance == null) {
            instance = new ResourceDownloadDialog(infoList, cancellable);
        }
        return instance;
    }

    // Types 3 and 4 build paths under external storage ending in the resource id, e.g. type 3 with
    // id 42 gives <storage>/qiaokaophone/tutor/db/42. Any type other than 1 to 4 uses the image
    // path.
    private static String getSavePath(int type, long resourceId, VideoEntity video) {
        String savePath;
        if (type == 1) {
            // Types 1 and 2 take their paths from AppConfig, by resource id.
            savePath = AppConfig.getImagePath(resourceId);
        } else if (type == 2) {
            savePath = AppConfig.getAudioPath(resourceId);
        } else if (type == 3) {
            savePath = UiUtils.getExternalStoragePath() + "/qiaokaophone/tutor/db/" + resourceId;
        } else if (type == 4) {
            savePath = UiUtils.getExternalStoragePath() + "/qiaokaophone/tutor/audio/" + resourceId;
        } else {
            savePath = AppConfig.getImagePath(resourceId);
        }
        return savePath;
    }

    public static List<DownloadInfo> buildDownloadInfos(List<ResourceFileEn> list, VideoEntity video) {
        List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();
        // The input order is kept, and it becomes the queue order that nextPendingInfo scans.
        for (int i = 0; i < list.size(); i++) {
            ResourceFileEn resourceFileEn = list.get(i);
            String savePath = getSavePath(resourceFileEn.type, resourceFileEn.id, video);
            // Resources whose file already exists are skipped, so an empty result means nothing
            // needs downloading.
            if (!fileExists(savePath)) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setId(resourceFileEn.id);
                downloadInfo.setDownloadUrl(resourceFileEn.url);
                downloadInfo.setFileName(String.valueOf(resourceFileEn.id));
                downloadInfo.setFileSavePath(savePath);
                // This declared size is what feeds totalBytes and the MB label.
                downloadInfo.setFileLength(resourceFileEn.size);
                downloadInfoList.add(downloadInfo);
            }
        }
        return downloadInfoList;
    }

    // 把任务移到队尾（失败次数已由DownloadCallback加1）
    synchronized void requeue(DownloadInfo info) {
        if (info != null) {
            // Tasks are matched by id. If none matches, nothing changes; a match is moved
            // to the back of the queue.
            int i = 0;
            while (i < this.pendingDownloads.size()) {
                if (this.pendingDownloads.get(i).getId() == info.getId()) {
                    this.pendingDownloads.remove(i);
                    // Adding at index size() appends. E.g. requeue(A) on [A, B, C] gives [B, C,
                    // A]. The passed info object is what ends up in the queue, even if the removed
                    // entry was another object with the same id.
                    this.pendingDownloads.add(this.pendingDownloads.size(), info);
                    return;
                }
                i++;
            }
        }
    }

    private static boolean fileExists(String savePath) {
        File localFile = new File(savePath);
        // isFile is false for a missing path and for a directory, so a directory at the save path
        // counts as absent.
        if (localFile.isFile() && localFile.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void initData() {
        // A null list is treated as an error: toast, cancel, close. An empty list counts as an
        // immediate finish.
        if (this.initialList == null) {
            showToast("启动下载失败，下载列表为空");
            // downloadManager is still null here, so cancelDownload only clears instance.
            cancelDownload();
            dismiss();
        } else if (this.initialList.size() == 0) {
            finishDownload();
        } else {
            // A separate Vector is used so removals leave initialList intact; cancelDownload still
            // cancels the full original list.
            this.pendingDownloads = new Vector<DownloadInfo>();
            if (this.initialList != null) {
                this.pendingDownloads.addAll(this.initialList);
            }
            // Fetched before prepareDownloads, which starts tasks through it.
            this.downloadManager = DownloadService.getManager(getActivity());
            prepareDownloads();
        }
    }

    @Override
    public void initListeners() {
        // All three buttons share onClick, which tells them apart by view id.
        this.actionButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        // Hidden from the start, but onClick still handles it when shown.
        this.closeButton.setVisibility(View.GONE);
        if (!this.cancellable) {
            this.cancelButton.setVisibility(View.GONE);
        }
        this.dialog.setOnKeyListener(new ResourceDialogKeyListener(this));
    }

    @Override
    public void dismiss() {
        this.running = false;
        super.dismiss();
    }

    @Override
    public void showDialog(FragmentActivity activity) {
        long now = System.currentTimeMillis();
        // Show requests within 1000 ms of the last accepted one, or while the dialog is showing,
        // are ignored.
        if (now - this.lastShowTime >= 1000 && (this.dialog == null || !this.dialog.isShowing())) {
            this.lastShowTime = now;
            // The time is recorded even when activity is null, so a null request still blocks
            // requests for the next second.
            if (activity != null) {
                super.showDialog(activity);
            }
        }
    }

    public void setListener(DownloadListener l) {
        this.listener = l;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once. Views are injected before initListeners and initData, which
        // both use them.
        if (this.dialog == null) {
            this.dialog = new Dialog(getActivity(), R.style.progress_dialog);
            this.dialog.setContentView(R.layout.download_dialog);
            this.dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.download_dialog_width);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.getWindow().setGravity(Gravity.CENTER);
            ViewUtils.inject(this, this.dialog.getWindow().getDecorView());
            initListeners();
            initData();
        }
        // Restores the failure text when the dialog is recreated after a failure.
        if (this.failed) {
            this.actionButton.setText(getResources().getString(R.string.ny_halt_xiazai_retry));
            this.progressText.setText("下载失败，请重试");
        }
        return this.dialog;
    }

    @Override
    public void onClick(View v) {
        String buttonText;
        switch (v.getId()) {
            case R.id.close_button:
                dismiss();
                return;
            case R.id.cancel_button:
                confirmCancel();
                return;
            case R.id.action_button:
                // The action is chosen by comparing the button's current text with string
                // resources: stop cancels all, continue relaunches, and any other text is a retry
                // that first clears failure counts.
                buttonText = String.valueOf(((Button) v).getText());
                if (buttonText.equals(getResources().getString(R.string.ny_halt_xiazai))) {
                    // Stop cancels the manager's tasks and leaves the button text unchanged.
                    this.downloadManager.cancelAll();
                } else if (buttonText.equals(getResources().getString(R.string.ny_halt_xiazai_continue))) {
                    launchThreads();
                    this.actionButton.setText(getResources().getString(R.string.ny_halt_xiazai));
                } else {
                    resetFailureCounts();
                    launchThreads();
                    this.actionButton.setText(getResources().getString(R.string.ny_halt_xiazai));
                    // The automatic retry count starts again from zero after a manual retry.
                    this.retryCount = 0;
                }
                // Runs for every action button press, including stop: the MB label returns and
                // failed is cleared.
                this.progressText.setText(this.progressLabel);
                this.failed = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        this.running = false;
        super.onDestroy();
    }
}

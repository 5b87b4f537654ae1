/*
 * Wraps a caller's download callback so that the download's DownloadInfo record is kept up to date
 * before each event is passed on. Each event first copies the current HttpHandler state into the
 * record, if a handler is attached, and then forwards to the wrapped callback when one was given.
 * Success stamps a finish-time string and saves the record through the DownloadInfoDao singleton.
 * Failure increments the failure count, marks the record FAILURE, saves it, and forwards the
 * record id in place of the library message. DownloadTaskManager.startDownload builds one of these
 * for every download it starts.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadCallback extends RequestCallBack<File> {
    private DownloadInfoDao dao;
    private RequestCallBack<File> delegate;
    private DownloadInfo info;

    private DownloadCallback() {
    }

    /**
     * The record and the wrapped callback are stored as given; the wrapped callback may be null,
     * and every forward checks for that.
     */
    public DownloadCallback(DownloadInfo downloadInfo, RequestCallBack<File> otherCallback, Context appContext) {
        this.dao = DownloadInfoDao.getInstance();
        this.delegate = otherCallback;
        this.info = downloadInfo;
    }

    @Override
    public void onStart() {
        synchronized (this) {
            // startDownload attaches the handler only after http.download returns, so an early
            // event can find none; the state is then left as it was.
            HttpHandler<File> handler = this.info.getHandler();
            if (handler != null) {
                this.info.setState(handler.getState());
            }
            if (this.delegate != null) {
                this.delegate.onStart();
            }
        }
    }

    @Override
    public void onCancelled() {
        HttpHandler<File> handler = this.info.getHandler();
        if (handler != null) {
            this.info.setState(handler.getState());
        }
        if (this.delegate != null) {
            this.delegate.onCancelled();
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        HttpHandler<File> handler = this.info.getHandler();
        if (handler != null) {
            this.info.setState(handler.getState());
        }
        // Progress stores the bytes received so far, not a percentage.
        this.info.setProgress(current);
        if (this.delegate != null) {
            this.delegate.onLoading(total, current, isUploading);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        synchronized (this) {
            HttpHandler<File> handler = this.info.getHandler();
            if (handler != null) {
                this.info.setState(handler.getState());
            }
            try {
                // The finish time is saved as a ready-made label in local time, e.g. "完成时间："
                // followed by a date and time in yyyy-MM-dd HH:mm:ss form, rather than as a
                // timestamp.
                this.info.setFinishTimeStr("完成时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                this.dao.saveOrUpdate(this.info);
            } catch (DbException ex) {
                // A failed save is only logged, and the wrapped callback still receives onSuccess.
                LogUtils.e(ex.getMessage(), ex);
            }
            if (this.delegate != null) {
                this.delegate.onSuccess(responseInfo);
            }
        }
    }

    @Override
    public synchronized void onFailure(HttpException error, String msg) {
        // The count rises on every failure, even when no handler is attached.
        this.info.setFailureCount(this.info.getFailureCount() + 1);
        HttpHandler<File> handler = this.info.getHandler();
        if (handler != null) {
            // FAILURE is set directly rather than read from the handler, but only when a handler
            // is attached.
            this.info.setState(State.FAILURE);
        }
        try {
            this.dao.saveOrUpdate(this.info);
        } catch (DbException ex) {
            LogUtils.e(ex.getMessage(), ex);
        }
        if (this.delegate != null) {
            // The record id goes in the message slot; DownloadProgressCallback.onFailure matches
            // it against its pending list to find the failed entry.
            this.delegate.onFailure(error, String.valueOf(this.info.getId()));
        }
    }

    @Override
    public void setUserTag(Object userTag) {
        // The user tag is held only by the wrapped callback; with no wrapped callback, setting it
        // is dropped and getUserTag returns null.
        if (this.delegate != null) {
            this.delegate.setUserTag(userTag);
        }
    }

    @Override
    public Object getUserTag() {
        return this.delegate == null ? null : this.delegate.getUserTag();
    }
}

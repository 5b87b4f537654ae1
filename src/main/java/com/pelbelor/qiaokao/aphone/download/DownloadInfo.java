/*
 * Record for one file download that also serves as an xUtils database entity, keyed by an id the
 * caller supplies. Callers read state and failureCount to choose what to start next. Equality and
 * hashing use only the id, so list lookups and removals match by id.
 */
package com.pelbelor.qiaokao.aphone.download;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.Serializable;

public class DownloadInfo implements Serializable{
	
	// 下载id
	@Id
	@NoAutoIncrement
	private long id;

	// 下载地址
	private String downloadUrl;

	// 文件名
	private String fileName;

	// 文件保存路径
	private String fileSavePath;

	// 下载进度
	private long progress;

	// 文件总长度
	private long fileLength;

	// 当前状态
	private HttpHandler.State state;

	@Transient
	private HttpHandler<File> handler;

	// 是否自动续传
	private boolean autoResume = true;

	// 是否根据头信息自动命名
	private boolean autoRename = false;

	private String finishTimeStr = "";
	
	/**
	 * Compared with 3 by DownloadDialog and DownloadImageLoader, and with 4 by DownloadQueue and
	 * ImageDownloadCallback.
	 */
	private int failureCount = 0;
	

	public DownloadInfo() {
	}


	/**
	 * Two infos with the same id are equal whatever their URL or state, so remove(info) on a list
	 * drops the first entry with that id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof DownloadInfo))
			return false;
		DownloadInfo other = (DownloadInfo) obj;
		if (this.id != other.id)
			return false;
		return true;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getFailureCount() {
		return failureCount;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public String getFinishTimeStr() {
		return finishTimeStr;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public long getId() {
		return id;
	}

	public long getProgress() {
		return progress;
	}

	/**
	 * Null until it is set; getNextDownloadInfo treats null as not yet started.
	 */
	public HttpHandler.State getState() {
		return state;
	}


	/**
	 * Folds the upper 32 bits into the lower ones; for id 5 the hash is 5.
	 */
	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setFailureCount(int failureCount) {
		this.failureCount = failureCount;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}
	
	public void setFinishTimeStr(String finishTimeStr) {
		this.finishTimeStr = finishTimeStr;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}
}

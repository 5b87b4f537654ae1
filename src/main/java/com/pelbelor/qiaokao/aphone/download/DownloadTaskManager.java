/*
 * Starts downloads through xUtils HttpUtils, keeps a list of known tasks and saves their state
 * through DownloadInfoDao. startDownload writes to the save path plus "_temp" and wraps the
 * caller's callback in a DownloadCallback. It then attaches the returned handler to the record and
 * registers the record with addDownload. cancelAll cancels every unfinished task, saves the result
 * and empties the list. cancelDownloads cancels only the given records, without saving them or
 * removing them from the list.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.HttpHandler.State;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager
{
	private int threadPoolSize = 3;
	private Context context;
	private DownloadInfoDao downloadInfoDao;
	// 系统中当前正在下载的任务列表
	private List<DownloadInfo> downloadList;

	DownloadTaskManager(Context context)
	{
		// Registering the converter lets the State field be stored as an integer column through
		// StateColumnConverter.
		ColumnConverterFactory.registerColumnConverter(State.class, new StateColumnConverter());
		this.context = context;
		this.downloadInfoDao = DownloadInfoDao.getInstance();
		if (downloadList == null)
			downloadList = new ArrayList<DownloadInfo>();
	}

	/**
	 * 移除下载管理器中所有状态未完成的下载
	 */
	public synchronized void cancelAll()
	{

		List<DownloadInfo> cancelledTasks = new ArrayList<DownloadInfo>();
		for (DownloadInfo downloadInfo : downloadList)
		{
			HttpHandler<File> handler = downloadInfo.getHandler();
			// A task without a handler, or one already cancelled, is only marked CANCELLED;
			// cancel() is not called again.
			if (handler == null || handler.isCancelled())
			{
				downloadInfo.setState(State.CANCELLED);
				cancelledTasks.add(downloadInfo);
			}
			else if (handler.getState() != State.SUCCESS)
			{
				handler.cancel();
				downloadInfo.setState(State.CANCELLED);
				cancelledTasks.add(downloadInfo);
			}
		}

		try
		{
			downloadInfoDao.saveOrUpdateAll(cancelledTasks);
			// The list is emptied only after the save succeeds; on DbException every task stays
			// listed, with its state already set to CANCELLED.
			downloadList.clear();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 向下载管理器增加下载任务
	 */
	public void addDownload(DownloadInfo downloadInfo)
	{
		// 先从下载列表中删除成功或者失败的下载任务
		for (int i = 0; i < downloadList.size();)
		{
			// The index advances only when nothing is removed, because remove shifts later items
			// down; e.g. [SUCCESS, FAILURE, RUNNING] removes two at index 0 and keeps RUNNING.
			if (State.SUCCESS == downloadList.get(i).getState() || State.FAILURE == downloadList.get(i).getState())
				downloadList.remove(i);
			else
				i++;
		}

		try
		{
			// There is no duplicate check, so starting the same record twice lists it twice.
			downloadList.add(downloadInfo);
			downloadInfoDao.saveOrUpdate(downloadInfo);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 开始下载任务
	 */
	public void startDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback)
	{
		HttpUtils http = new HttpUtils();
		http.configRequestThreadPoolSize(threadPoolSize);
		if (downloadInfo.getDownloadUrl() == null)
		{
			// A null URL becomes an empty string before it is handed to download.
			downloadInfo.setDownloadUrl("");
		}
		// The handler returned here is the one later events read through the record.
		HttpHandler<File> handler = http.download(downloadInfo.getDownloadUrl(), downloadInfo.getFileSavePath() + "_temp", downloadInfo.isAutoResume(), downloadInfo.isAutoRename(), new DownloadCallback(downloadInfo, callback, context));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
		addDownload(downloadInfo);

		System.out.println("下载" + downloadInfo.getId());
	}

	/**
	 * 取消指定列表中所有未完成的下载
	 */
	public synchronized void cancelDownloads(List<DownloadInfo> infos)
	{
		if (infos != null)
		{

			for (DownloadInfo downloadInfo : infos)
			{
				HttpHandler<File> handler = downloadInfo.getHandler();
				// Tasks that already succeeded are left alone; an exception from cancel is caught
				// so the remaining tasks are still processed.
				if (handler != null && handler.getState() != State.SUCCESS)
				{
					try
					{
						handler.cancel();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					downloadInfo.setState(State.CANCELLED);
				}
			}
		}
	}

}

/*
 * Displays images by id in ImageViews. The image is loaded from the file at AppConfig.getImagePath
 * when that file exists; otherwise it is downloaded there first. A singleton keeps the context, a
 * DownloadTaskManager and a DownloadQueue of image downloads. ImageDownloadCallback retries
 * failures and shows the image on success, and every display call attaches a TagImageCallback.
 * release cancels all tasks and drops the singleton.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.helper.BitmapUtilsFactory;

import java.io.File;
import java.util.List;

public class DownloadImageLoader {

	Context context;
	DownloadTaskManager downloadManager = null;

	/**
	 * Its add prunes entries that succeeded or are exhausted, so the list does not grow with every
	 * image.
	 */
	List<DownloadInfo> downloads = new DownloadQueue(this);
	
	private static DownloadImageLoader instance = null;
	
	private DownloadImageLoader(Context c){
		downloadManager = DownloadService.getManager(c);
		context = c;
	}
	
	/**
	 * The context from the first call is kept until release; contexts from later calls are
	 * ignored.
	 */
	public static DownloadImageLoader getInstance(Context c){
		if(instance == null){
			instance = new DownloadImageLoader(c);
		}
		return  instance;
	}

	public static void release(){
		if(instance != null){
			if(instance.downloadManager != null){
				instance.downloadManager.cancelAll();
			}
			instance = null;
		}
	}
	
	private void displayInternal(final ImageView imageView, final long imageId, final String imageUrl, final Boolean fullSize){
		// Zero ids and empty URLs are ignored. A tag equal to the id means the view already holds
		// this image; a non-Long tag throws and is only logged.
		if(imageId == 0||imageUrl==null||"".equals(imageUrl)){
			return;
		}
		if(imageView.getTag() != null){
			try {
				if((Long)imageView.getTag() == imageId){
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File destFile = new File(AppConfig.getImagePath(imageId));
		// Full size uses getBitmapUtils; thumbnails use getRgbBitmapUtils with an extra null
		// argument.
		if(destFile.isFile() && destFile.exists()){
			if(imageView != null){
				if(fullSize){
					BitmapUtilsFactory.getBitmapUtils(context).display(imageView, AppConfig.getImagePath(imageId), createLoadCallback(imageId));
				}else{
					BitmapUtilsFactory.getRgbBitmapUtils(context).display(imageView, AppConfig.getImagePath(imageId), null, createLoadCallback(imageId));
				}
			}
		} else {
			downloadImage(imageView, imageId, imageUrl, fullSize);
		}
	}
	
	public void displayImage(final ImageView imageView, final long imageId, final String imageUrl){
		displayInternal(imageView, imageId, imageUrl, true);
	}
	
	public void displayThumbnail(final ImageView imageView, final long imageId, final String imageUrl){
		displayInternal(imageView, imageId, imageUrl, false);
	}
	
	private void downloadImage(final ImageView imageView, final long id, String downloadUrl, final Boolean fullSize){
		// A non-exhausted entry for this id means a download is pending, so nothing new is
		// started. An exhausted entry (FAILURE with a count of 3 or more) is removed and
		// re-created, and the break leaves the loop before the iterator is used again.
		for(DownloadInfo info : downloads){
			if(info.getId() == id){
				if(info.getState() == HttpHandler.State.FAILURE && info.getFailureCount() >= 3){
					downloads.remove(info);
					break;
				}else{
					return;
				}
			}
		}
		DownloadInfo info = new DownloadInfo();
		
		info.setId(id);
		info.setDownloadUrl(downloadUrl);
		// The file name is the id, and auto rename and resume are off, so the file lands at the
		// image path.
		info.setFileName(id+"");
		info.setFileSavePath(AppConfig.getImagePath(id));
		info.setAutoRename(false);
		info.setAutoResume(false);
		
		downloads.add(info);
		downloadManager.startDownload(info, createDownloadCallback(imageView,id, fullSize));
	}
	
	private RequestCallBack<File> createDownloadCallback(ImageView imageView, long id, Boolean fullSize){
		return new ImageDownloadCallback(this, imageView, fullSize, id);
	}
	
	BitmapLoadCallBack<View> createLoadCallback(long id){
		return new TagImageCallback(this, id);
	}

}

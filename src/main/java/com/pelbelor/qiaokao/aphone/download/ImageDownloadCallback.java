/*
 * One instance per image download. On failure it restarts the matching queue entry while that
 * entry's failure count is below 4. On success it renames the temp file and shows the image in the
 * stored view, either full size or as a thumbnail.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.helper.BitmapUtilsFactory;

import java.io.File;

class ImageDownloadCallback extends RequestCallBack<File> {

	final DownloadImageLoader loader;

	private final ImageView imageView;
	private final long imageId;
	private final Boolean fullSize;
	
	ImageDownloadCallback(DownloadImageLoader loader, ImageView imageView,
			Boolean fullSize, long imageId) {
		super();
		this.loader = loader;
		this.imageView = imageView;
		this.fullSize = fullSize;
		this.imageId = imageId;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
			for(DownloadInfo info : loader.downloads){
				// msg must be the numeric id or parseLong throws. Once an entry is exhausted, the
				// view's tag is cleared so that a later display call is not skipped as already
				// shown.
				if(info.getId() == Long.parseLong(msg)){
					if(info.getFailureCount()<4){
						loader.downloadManager.startDownload(info, this);
						System.out.println("重试下载img="+info.getId()+"  第"+info.getFailureCount()+"次");
						break;
					}else{
						imageView.setTag(null);
					}
				}
			}
	}

	@Override
	public void onSuccess(ResponseInfo<File> response) {
		File oldFile = response.result;
		File newFile = new File(oldFile.getAbsolutePath().replace("_temp", ""));
		oldFile.renameTo(newFile);

		if(imageView != null){
			if(fullSize){
				BitmapUtilsFactory.getBitmapUtils(loader.context).display(imageView, AppConfig.getImagePath(imageId), loader.createLoadCallback(imageId));
			}else{
				BitmapUtilsFactory.getRgbBitmapUtils(loader.context).display(imageView, AppConfig.getImagePath(imageId), null, loader.createLoadCallback(imageId));
			}
		}
	}
}

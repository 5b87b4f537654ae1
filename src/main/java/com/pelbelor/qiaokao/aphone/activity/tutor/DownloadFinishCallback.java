/*
 * When a video download completes, starts the prepared intent, then marks the video entity
 * finished with downFinish = 1 and saves it through VideoDao. The activity launch comes before the
 * database write, so a DbException is only printed and does not stop the launch; the entity is
 * changed in memory even when saving fails.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.app.Activity;
import android.content.Intent;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.database.VideoDao;
import com.pelbelor.qiaokao.aphone.download.DownloadListener;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

class DownloadFinishCallback implements DownloadListener {
	
	private final Activity activity;
	private final Intent intent;
	private final VideoEntity entity;

	DownloadFinishCallback(Activity activity, Intent intent, VideoEntity entity) {
		this.activity = activity;
		this.intent = intent;
		this.entity = entity;
	}

	@Override
	public void onComplete() {
		activity.startActivity(intent);
		
		entity.downFinish = 1;
		VideoDao videoDao = VideoDao.getInstance();
		try {
			videoDao.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

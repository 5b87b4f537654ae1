/*
 * Handles a finished avatar upload for the user info screen: it shows the new bitmap, copies the
 * returned image id and URL into the screen's user, saves that user and broadcasts an
 * update-success event.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.graphics.Bitmap;

import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.UploadAvatarEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.helper.AvatarCallback;

import de.greenrobot.event.EventBus;

class AvatarUploadHandler implements AvatarCallback
{
	
	final MeUserInfoActivity activity;
	
	AvatarUploadHandler(MeUserInfoActivity activity)
	{
		this.activity = activity;
	}
		
		
	@Override
	public void onAvatarUploaded(Bitmap bitmap, UploadAvatarEntity entity)
	{
		// Changes the activity's own user object in place, and that same object is what gets saved
		// below.
		activity.avatarImage.setImageBitmap(bitmap);
		activity.user.avatar_id = entity.image_id;
		activity.user.avatar_url = entity.image_url;
		//更新用户信息
		OwnApplication.saveUser(activity.user);
		//上传成功事件发布
		EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_USERINFO_SUCCESS));
	}
	
}

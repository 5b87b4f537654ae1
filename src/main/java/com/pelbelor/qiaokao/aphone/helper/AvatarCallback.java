/*
 * Lets a caller receive the cropped avatar bitmap and the server's upload result together.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.graphics.Bitmap;

import com.pelbelor.qiaokao.aphone.entity.UploadAvatarEntity;

public interface AvatarCallback {

    public void onAvatarUploaded(Bitmap bitmap, UploadAvatarEntity uploadAvatar);
}

/*
 * Runs the avatar change flow: a chooser dialog, an image from the album or camera, a square crop,
 * then an upload of the cropped bitmap as Base64. The host activity must forward its
 * onActivityResult calls here so that results for codes 101, 102 and 103 move the flow along. The
 * cropped bitmap stays in a field between the crop result and the upload reply. On a successful
 * reply it is written to a local image file and handed to the callback.
 */
package com.pelbelor.qiaokao.aphone.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.entity.SendUploadAvatarEntity;
import com.pelbelor.qiaokao.aphone.entity.UploadAvatarEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class AvatarPicker implements RequestListener {

    /**
     * Fixed path built once when the class loads; result code 102 crops whatever photo is at this
     * path, so the camera capture must write its picture here.
     */
    static final String tempPhotoPath = StorageUtils.getSdCardPath() + "/qiaokaophone/image/" + "tempphoto" + ".jpg";
    private RequestActivity host;
    private AvatarCallback callback;
    /**
     * Set by uploadCroppedAvatar and read in onRequestSucceeded, so it holds the bitmap of the
     * last upload sent.
     */
    private Bitmap avatarBitmap;


    public AvatarPicker(RequestActivity host) {
        this.host = host;
    }

    /**
     * Reads the bitmap that the crop activity returned under the data extra, which is there
     * because startCrop asks for return-data, and sends it to ME_UPLOAD_AVATAR; with no bitmap it
     * returns without making a request.
     */
    private void uploadCroppedAvatar(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle == null || bundle.getParcelable("data") == null) {
            return;
        }
        try {
            avatarBitmap = bundle.getParcelable("data");
            String base64 = StorageUtils.bitmapToBase64(avatarBitmap);
            SendUploadAvatarEntity avatarEntity = new SendUploadAvatarEntity();
            avatarEntity.module_name = "sculpture";
            avatarEntity.suffix_name = ".jpg";
            avatarEntity.base64_str = base64;
            // The user_id is left unset when nobody is logged in.
            if (OwnApplication.getLoginUser() != null) {
                avatarEntity.user_id = OwnApplication.getLoginUserId();
            }
            host.startRequest(RequestFactory.create(ApiRequestCodes.ME_UPLOAD_AVATAR, avatarEntity), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the system crop activity for a 1:1 crop scaled to 120 by 120 pixels and returned inline
     * as a bitmap; its result comes back with code 103.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120);
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        host.startActivityForResult(intent, 103);
    }

    /**
     * Codes 101 and 102 both lead to startCrop, and its result (103) leads to the upload; an album
     * pick is acted on whenever an Intent comes back, while a camera shot needs RESULT_OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 101:// 点击从相册选择
                if(data != null) {
                    startCrop(data.getData());
                }
                break;
            case 102:// 点击拍摄
                if (resultCode == Activity.RESULT_OK) {
                    startCrop(Uri.fromFile(new File(tempPhotoPath)));
                }
                break;
            case 103:
                if (data != null) {
                    uploadCroppedAvatar(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private so DismissClickListener can close it; replaced on each showPickDialog call.
     */
    Dialog dialog;

    public void showPickDialog(Activity activity){
        dialog = new Dialog(activity, R.style.popup_dialog);
        dialog.setContentView(R.layout.popup_choice);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().getAttributes().width = host.getResources().getDimensionPixelOffset(R.dimen.dialog_base_width);
        View dialogView = dialog.getWindow().getDecorView();
        Button takePhoto = (Button) dialogView.findViewById(R.id.ctCamera);
        Button openAlbum = (Button) dialogView.findViewById(R.id.ctAlbum);
        Button cancel = (Button) dialogView.findViewById(R.id.ctCancel);
        takePhoto.setOnClickListener(new TakePhotoClickListener(this,activity));
        openAlbum.setOnClickListener(new ChooseAlbumClickListener(this,activity));
        cancel.setOnClickListener(new DismissClickListener(this));
        dialog.show();
    }

    public void setCallback(AvatarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestCancelled(Request request) {
        host.hideLoadingDialog();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result) {
        if (result.isSuccess()) {
            switch (request.getWhat()) {
                case ApiRequestCodes.ME_UPLOAD_AVATAR:
                    host.showToast("上传头像成功");
                    UploadAvatarEntity entity = (UploadAvatarEntity) result.getData();
                    if (avatarBitmap != null) {
                        File avatarFile = new File(AppConfig.getImagePath(entity.image_id));
                        BufferedOutputStream bos = null;
                        try {
                            bos = new BufferedOutputStream(new FileOutputStream(avatarFile));
                            avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                            bos.flush();
                            bos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        callback.onAvatarUploaded(avatarBitmap, entity);
                    }
                    break;
            }
        } else {
            host.showToast(result.getMessage());
        }
        // The loading dialog is hidden whether the server reports success or not.
        host.hideLoadingDialog();
    }

    @Override
    public void onRequestFailed(Request request, String message, Exception e) {
        host.hideLoadingDialog();
        host.showToast(message);
    }

}

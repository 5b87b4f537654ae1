package com.pelbelor.qiaokao.aphone.c;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.i;
import android.support.v4.app.o;
import android.widget.ImageView;

import com.pelbelor.qiaokao.aphone.R;

public final class LoadingDialogFragment extends android.support.v4.app.e {
    private ImageView imageView;
    
    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        return fragment;
    }
    
    /**
     * Shared by all instances. refreshImage applies it only when it is non-null.
     */
    public static Bitmap loadingImage = null;
    /**
     * Set by show and cleared by dismiss, even when no tagged fragment exists. A null or finishing
     * activity leaves it unchanged.
     */
    public static boolean isShowing = false;
    public static LoadingDialogFragment show(i activity) {
        LoadingDialogFragment dialog = null;
        // A null or finishing activity returns null and changes nothing.
        if (activity != null && !activity.isFinishing()) 
        {
            isShowing = true;
            o mgr = activity.e();
            aa trans = mgr.a();
            // show, dismiss and attach use the same tag, so all three must stay in sync.
            Fragment prev = mgr.a("TutorLoadingDialog");
            if (prev != null) {
                trans.a(prev);
            }
            trans.b();
            dialog = newInstance();
            dialog.attach(activity);
        }
        return dialog;
    }

    public static void dismiss(i activity) {
        if (activity != null && !activity.isFinishing()) {
            isShowing = false;
            o mgr = activity.e();
            aa trans = mgr.a();
            Fragment prev = mgr.a("TutorLoadingDialog");
            if (prev != null) {
                trans.a(prev);
            }
            trans.b();
        }
    }

    private void attach(i activity) {
        aa trans = activity.e().a();
        trans.a(this, "TutorLoadingDialog");
        trans.b();
    }

    /**
     * Needs imageView, which is assigned only once c has built the dialog.
     */
    public void refreshImage() {
        if (loadingImage != null) {
            imageView.setImageBitmap(loadingImage);
        }
    }
    
    private Dialog dialog;

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // The dialog is built once, but the image is refreshed on every call.
        if (dialog == null) {
            dialog = new Dialog(k(), R.style.LoadingDialog);
             
            dialog.setContentView(R.layout.tutor_loading_dialog);
            imageView = (ImageView) dialog.findViewById(R.id.tutor_img);
            b(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        refreshImage();
        return dialog;
    }
}

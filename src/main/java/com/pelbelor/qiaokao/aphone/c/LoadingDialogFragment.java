/*
 * Shows and hides a single non-cancelable loading dialog through static calls tied to an
 * activity's support fragment manager. show removes any fragment tagged TutorLoadingDialog, then
 * adds a fresh instance under that tag in a second transaction; dismiss removes the tagged
 * fragment. Both do nothing for a null or finishing activity, and both update the static isShowing
 * flag. The dialog displays the static loadingImage bitmap, which all instances share.
 */
package com.pelbelor.qiaokao.aphone.c;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.pelbelor.qiaokao.aphone.R;

public final class LoadingDialogFragment extends android.support.v4.app.DialogFragment {
    private ImageView imageView;
    
    public static LoadingDialogFragment newInstance() {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        return fragment;
    }
    
    public static Bitmap loadingImage = null;
    public static boolean isShowing = false;
    public static LoadingDialogFragment show(FragmentActivity activity) {
        LoadingDialogFragment dialog = null;
        // show returns null when the activity is null or finishing, so callers must allow for a
        // null result.
        if (activity != null && !activity.isFinishing()) 
        {
            isShowing = true;
            FragmentManager mgr = activity.getSupportFragmentManager();
            FragmentTransaction trans = mgr.beginTransaction();
            Fragment prev = mgr.findFragmentByTag("TutorLoadingDialog");
            if (prev != null) {
                trans.remove(prev);
            }
            // commitAllowingStateLoss lets this run after the activity has saved its state, but
            // the change may then be lost on restore.
            trans.commitAllowingStateLoss();
            dialog = newInstance();
            // The new instance is added in its own transaction, after the removal has been
            // committed.
            dialog.attach(activity);
        }
        return dialog;
    }

    public static void dismiss(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            isShowing = false;
            FragmentManager mgr = activity.getSupportFragmentManager();
            FragmentTransaction trans = mgr.beginTransaction();
            Fragment prev = mgr.findFragmentByTag("TutorLoadingDialog");
            if (prev != null) {
                trans.remove(prev);
            }
            trans.commitAllowingStateLoss();
        }
    }

    private void attach(FragmentActivity activity) {
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        trans.add(this, "TutorLoadingDialog");
        trans.commitAllowingStateLoss();
    }

    /**
     * Needs imageView, which is assigned only once onCreateDialog has built the dialog.
     */
    public void refreshImage() {
        if (loadingImage != null) {
            imageView.setImageBitmap(loadingImage);
        }
    }
    
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once per fragment instance; later calls return the same Dialog and
        // only refresh the image.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.LoadingDialog);
             
            dialog.setContentView(R.layout.tutor_loading_dialog);
            imageView = (ImageView) dialog.findViewById(R.id.tutor_img);
            // setCancelable(false) stops the back key from dismissing the dialog; the flag on the
            // next line blocks taps outside it.
            setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        refreshImage();
        return dialog;
    }
}

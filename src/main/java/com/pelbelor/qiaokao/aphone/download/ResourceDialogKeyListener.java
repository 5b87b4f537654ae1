/*
 * Set up by ResourceDownloadDialog.initListeners. It reads the owner's cancellable flag on every
 * key press, so the back key follows the flag's current value.
 */
package com.pelbelor.qiaokao.aphone.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key handler for the download dialog. A non-cancellable dialog only shows a toast; a cancellable
 * one asks for confirmation first.
 */
class ResourceDialogKeyListener implements DialogInterface.OnKeyListener {
    final ResourceDownloadDialog owner;

    ResourceDialogKeyListener(ResourceDownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the press of back acts; checking ACTION_DOWN keeps the key release from showing a
        // second toast or dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!this.owner.cancellable) {
                this.owner.showToast("更新正在进行中，请您耐心等待更新完成");
            } else {
                // The negative button's listener receives this listener, and through its owner
                // field it can reach the dialog.
                new AlertDialog.Builder(this.owner.getActivity()).setTitle("提示").setMessage("确定要取消本次下载？").setNegativeButton("取消下载", new CancelClickListener(this)).show();
            }
        }
        // Returns true for every key, so no key reaches the dialog's default handling.
        return true;
    }
}

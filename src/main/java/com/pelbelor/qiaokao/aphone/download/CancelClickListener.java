package com.pelbelor.qiaokao.aphone.download;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final ResourceDialogKeyListener owner;

    CancelClickListener(ResourceDialogKeyListener owner) {
        this.owner = owner;
    }

    /**
     * Cancels the tasks first, then closes through dismiss(), which clears running.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.cancelDownload();
        this.owner.owner.dismiss();
    }
}

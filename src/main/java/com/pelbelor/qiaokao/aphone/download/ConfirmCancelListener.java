package com.pelbelor.qiaokao.aphone.download;

import android.content.DialogInterface;

class ConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
    final ResourceDownloadDialog owner;

    ConfirmCancelListener(ResourceDownloadDialog owner) {
        this.owner = owner;
    }

    /**
     * Cancels the tasks first, then closes through dismiss(), which clears running.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.cancelDownload();
        this.owner.dismiss();
    }
}

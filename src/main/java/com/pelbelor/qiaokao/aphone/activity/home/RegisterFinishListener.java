/*
 * Dialog button handler that finishes the RegisterActivity it was built with, whichever button was
 * pressed.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.DialogInterface;

class RegisterFinishListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterFinishListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

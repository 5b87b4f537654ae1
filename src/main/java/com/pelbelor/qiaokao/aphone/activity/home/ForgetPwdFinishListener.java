/*
 * Dialog button handler that finishes the ForgetPwdActivity it was built with, whichever button
 * was pressed.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.DialogInterface;

class ForgetPwdFinishListener implements DialogInterface.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdFinishListener(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

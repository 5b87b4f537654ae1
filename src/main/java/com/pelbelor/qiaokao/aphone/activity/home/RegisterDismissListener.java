/*
 * Dialog button handler that only dismisses its own dialog; the RegisterActivity reference it
 * stores is not used.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {
    final RegisterActivity activity;

    RegisterDismissListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Handler that clears HomeActivity's exitPending flag for any message it handles, ignoring the
 * message's contents.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeActivity activity;

    HomeHandler(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.exitPending = false;
    }
}

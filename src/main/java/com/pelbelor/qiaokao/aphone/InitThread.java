/*
 * Background thread that loads ConditionHelper's conditions with the application context, keeping
 * that work off the thread that starts it.
 */
package com.pelbelor.qiaokao.aphone;

import com.pelbelor.qiaokao.aphone.poc.api.ConditionHelper;

class InitThread extends Thread {

    final OwnApplication application;

    InitThread(OwnApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        ConditionHelper.loadConditions(application.getApplicationContext());
    }
}

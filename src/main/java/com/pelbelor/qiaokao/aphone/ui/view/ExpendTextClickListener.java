/*
 * Makes a tap on the text itself toggle the same way as a tap on the separate toggle view.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.view.View;

class ExpendTextClickListener implements View.OnClickListener {

    private final ExpendTextView expendTextView;

    ExpendTextClickListener(ExpendTextView expendTextView) {
        this.expendTextView = expendTextView;
    }

    @Override
    public void onClick(View v) {
        expendTextView.animateLines();
    }

}

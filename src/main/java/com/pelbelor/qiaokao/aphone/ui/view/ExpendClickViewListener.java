/*
 * Click listener for the separate toggle view; each tap asks the ExpendTextView to animate toward
 * its other line state.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.view.View;

class ExpendClickViewListener implements View.OnClickListener {

    private final ExpendTextView expendTextView;

    ExpendClickViewListener(ExpendTextView expendTextView) {
        this.expendTextView = expendTextView;
    }

    @Override
    public void onClick(View v) {
        expendTextView.animateLines();
    }

}

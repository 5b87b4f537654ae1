/*
 * Applies, on the UI thread where initHandler created it, each line limit that the animation
 * threads post. At either end of the range it switches the view to collapsed or expanded.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.os.Handler;
import android.os.Message;

class ExpendLineHandler extends Handler {

    private final ExpendTextView expendView;

    ExpendLineHandler(ExpendTextView expendView) {
        super();
        this.expendView = expendView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int line = msg.what;

        expendView.setMaxLines(line);
        expendView.postInvalidate();
        // Values in between only change maxLines. The state flips only on an exact end value, and
        // the toggle's selected flag then picks the word.
        if (line == ExpendTextView.expendMaxLines) {
            expendView.expendState = 1;
            if (expendView.expendClickView != null) {
                expendView.expendClickView.setSelected(false);
            }
        } else if (line == expendView.lineCount) {
            expendView.expendState = 2;
            if (expendView.expendClickView != null) {
                expendView.expendClickView.setSelected(true);
            }
        }
        expendView.showExpendWord();

    }

}

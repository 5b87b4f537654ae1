/*
 * Runs after each layout pass and measures an ExpendTextView's line count once. If the text has
 * more lines than the shared limit, it clamps the view to that limit and shows the toggle.
 * Otherwise it marks the view not expandable and hides the toggle.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

class ExpendLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ExpendTextView view;

    ExpendLayoutListener(ExpendTextView expendView) {
        this.view = expendView;
    }

    @Override
    public void onGlobalLayout() {
        // Text of one line returns without setting expanded, so later layouts check again. Once
        // expanded is true, the measurement never repeats.
        if ((this.view.getLineCount() <= 1) || (this.view.expanded)) {
            return;
        }
        this.view.lineCount = this.view.getLineCount();

        if (this.view.lineCount > ExpendTextView.expendMaxLines) {
            this.view.setMaxLines(ExpendTextView.expendMaxLines);
            this.view.expendState = 1;
            if (this.view.expendClickView != null) {
                this.view.expendClickView.setVisibility(View.VISIBLE);
                this.view.expendClickView.setSelected(false);
            }
            view.setEllipsize(TextUtils.TruncateAt.END);
            // The handler is created only here, on the UI thread, so only views over the limit get
            // one to animate with.
            this.view.initHandler();
        } else {
            this.view.expendState = 0;
            if (this.view.expendClickView != null) {
                this.view.expendClickView.setVisibility(View.INVISIBLE);
            }
        }

        this.view.showExpendWord();
        this.view.expanded = true;
    }

}

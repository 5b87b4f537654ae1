/*
 * Click listener that dismisses its ExtendedConditionPopup; the popup attaches it to the condition
 * container, so tapping outside the tags closes it.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.view.View;
import android.view.View.OnClickListener;

class ExtendedDismissListener implements OnClickListener {
    final ExtendedConditionPopup owner;

    ExtendedDismissListener(ExtendedConditionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}

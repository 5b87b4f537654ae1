/*
 * Click listener that dismisses its ConditionPopup; ConditionPopup attaches it to the condition
 * container, so a tap there closes the popup.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.view.View;
import android.view.View.OnClickListener;

class ConditionDismissListener implements OnClickListener {
    final ConditionPopup owner;

    ConditionDismissListener(ConditionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}

/*
 * Holds one extended condition row's title view and its tag FlowLayout;
 * ExtendedConditionAdapter.getView fills both with ViewUtils.inject and keeps the holder in the
 * row's tag for reuse.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.ui.normal.FlowLayout;

public class ExtendedViewHolder {

    @ViewInject(R.id.title)
    TextView titleView;

    @ViewInject(R.id.tag_layout)
    FlowLayout tagLayout;

    final ExtendedConditionPopup owner;

    public ExtendedViewHolder(ExtendedConditionPopup owner) {
        this.owner = owner;
    }
}

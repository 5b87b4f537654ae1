/*
 * Holds the views of the trick detail list header: the trick and series names taken from the
 * launch intent, and an expandable content text that TrickDetailActivity fills once the trick info
 * loads.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.ui.view.ExpendTextView;

class HeaderViewHolder {
    @ViewInject(R.id.trick_name)    TextView trickName;
    @ViewInject(R.id.series_name)   TextView seriesName;
    @ViewInject(R.id.content)       ExpendTextView content;

    final TrickDetailActivity activity;

    HeaderViewHolder(TrickDetailActivity activity) {
        this.activity = activity;
    }
}

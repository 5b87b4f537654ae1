/*
 * Holds the time and content text views of one message row, which ViewUtils.inject fills from
 * their ids in MessageAdapter.getView.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class MessageViewHolder {
    final MessageAdapter adapter;

    public MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewInject(R.id.timeText)
    TextView timeText;

    @ViewInject(R.id.contentText)
    TextView contentText;
}

/*
 * Holds the views of one comment row, which ViewUtils.inject fills from their ids when
 * CommentAdapter.getView inflates the row. The adapter gets it back through the row's tag, and
 * container takes the row's click listener.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class CommentViewHolder {
    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewInject(R.id.container)
    public RelativeLayout container;

    @ViewInject(R.id.avatar)
    public ImageView avatar;

    @ViewInject(R.id.nickName)
    public TextView nickName;

    @ViewInject(R.id.timeText)
    public TextView commentTime;

    @ViewInject(R.id.content)
    public TextView content;

    @ViewInject(R.id.replyContent)
    public TextView replyContent;
}

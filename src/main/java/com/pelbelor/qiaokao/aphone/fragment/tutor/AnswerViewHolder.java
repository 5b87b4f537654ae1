/*
 * Holds the views of one answer row. ViewUtils.inject in the adapter fills each @ViewInject field
 * from the row layout by id. The holder is kept as the row's tag, so a recycled row reuses these
 * references instead of finding its views again.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class AnswerViewHolder {
    final TutorAnswerAdapter adapter;
    
    public AnswerViewHolder(TutorAnswerAdapter adapter) {
        this.adapter = adapter;
    }

    @ViewInject(R.id.btn_comment)
    TextView commentCountView;

    @ViewInject(R.id.nickname)
    TextView nameView;

    @ViewInject(R.id.tv_video_name)
    TextView videoDescView;

    @ViewInject(R.id.tv_count_play)
    TextView playCountView;

    @ViewInject(R.id.avatar)
    ImageView avatarView;
    
    @ViewInject(R.id.ratingbar)
    RatingBar ratingBar;
    
    @ViewInject(R.id.ad_text)
    TextView adTextView;
}

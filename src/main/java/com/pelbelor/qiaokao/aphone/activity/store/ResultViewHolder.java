/*
 * Holds the views of one search-result row; ViewUtils.inject fills each @ViewInject field by id
 * from the row layout, and BookSearchAdapter.getView then writes the name, cover, subtitle and
 * counts into them and sets the click listener on root.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

class ResultViewHolder {
    @ViewInject(R.id.root)                  View root;
    @ViewInject(R.id.book_video_image)      ImageView cover;
    @ViewInject(R.id.book_name)             TextView name;
    @ViewInject(R.id.comment_count_text)    TextView commentCount;
    @ViewInject(R.id.view_count_text)       TextView playCount;
    @ViewInject(R.id.book_intro)            TextView subtitle;

    final BookSearchAdapter adapter;

    ResultViewHolder(BookSearchAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Holds the views of a chapter group row, its title and the two arrow images, bound by
 * ViewUtils.inject; ChapterAdapter shows exactly one arrow to mark whether the chapter is
 * expanded.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

class GroupViewHolder {
    @ViewInject(R.id.chapter_title) public TextView title;
    @ViewInject(R.id.arrow_down)    public ImageView arrowDown;
    @ViewInject(R.id.arrow_up)      public ImageView arrowUp;

    final TrickDetailActivity activity;

    GroupViewHolder(TrickDetailActivity activity) {
        this.activity = activity;
    }
}

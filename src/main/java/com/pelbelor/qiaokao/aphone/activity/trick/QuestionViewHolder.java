/*
 * Holds the views of one question row: the title, the section block that shows the chapter content
 * as text and in a MathJaxWebView, the tappable play area and the video icon. ChapterAdapter fills
 * it after ViewUtils.inject binds each field by id.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.ui.view.MathJaxWebView;

class QuestionViewHolder {
    @ViewInject(R.id.question_title)public TextView title;
    @ViewInject(R.id.section_layout)public RelativeLayout sectionLayout;
    @ViewInject(R.id.play_layout)   public RelativeLayout playLayout;
    @ViewInject(R.id.content_img)   public ImageView videoIcon;
    @ViewInject(R.id.content_view)  public TextView contentView;
    @ViewInject(R.id.content_web_view)
    public MathJaxWebView contentWebView;

    final TrickDetailActivity activity;

    QuestionViewHolder(TrickDetailActivity activity) {
        this.activity = activity;
    }
}

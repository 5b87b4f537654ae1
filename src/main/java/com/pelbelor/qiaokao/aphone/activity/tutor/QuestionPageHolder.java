/*
 * Holds the flow container and the page number text of one question-page row, filled by view
 * injection, plus a reference to the owning activity.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.ui.normal.FlowLayout;

public class QuestionPageHolder {
    @ViewInject(R.id.tutor_question_page_flow)
    FlowLayout flowLayout;
    
    @ViewInject(R.id.tutor_question_page_text)
    TextView pageText;
    
    final TutorQuestionSelectActivity activity;
    public QuestionPageHolder(TutorQuestionSelectActivity activity) {
        this.activity = activity; 
    }
}

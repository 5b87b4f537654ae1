/*
 * Handles a tap on a question's play area: it gets the chapter at the stored group position,
 * builds a display name from the trick name, chapter name and question title, such as "Algebra /
 * Chapter 1/Q3", and passes the question and that name to TrickDetailActivity.selectQuestion.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.TrickQuestion;
import com.pelbelor.qiaokao.aphone.entity.TrickQuestionEntity;

class QuestionClickListener implements View.OnClickListener {

    private final TrickQuestion question;
    final ChapterAdapter adapter;
    /**
     * Holds the group (chapter) index, not the question's index within it.
     */
    private final int 				position;

    QuestionClickListener(ChapterAdapter adapter, int position, TrickQuestion question) {
        this.adapter = adapter;
        this.position = position;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        TrickQuestionEntity chapter = adapter.activity.chapterAdapter.getChapter( position);
        String questionName = adapter.activity.trickName + " / " + chapter.name + "/" + question.title;
        adapter.activity.selectQuestion( question,questionName);
    }
}

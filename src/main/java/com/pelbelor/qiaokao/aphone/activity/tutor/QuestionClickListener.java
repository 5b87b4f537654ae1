/*
 * Handles a tap on one question button. It records the question as the activity's current one,
 * then looks it up by id in the activity's local question store. A stored record opens the video
 * at once. Otherwise a question-info request is sent with the activity as listener, so the result
 * arrives later through the activity's callbacks.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.base.RequestFactory;

class QuestionClickListener implements View.OnClickListener {
    final QuestionPageAdapter adapter;
    
    @Override
    public void onClick(View v) {
        // currentQuestion is set before the lookup, so a callback that arrives later can tell
        // which question was tapped.
        adapter.activity.currentQuestion = question;
        try {
            QuestionInfoEntity questionInfo = adapter.activity.questionDao.findById(question.question_id);
            if (questionInfo == null) {
                adapter.activity.executeRequest(
                        RequestFactory.create(ApiRequestCodes.TUTOR_QUESTION_INFO,
                                question.question_id), adapter.activity);
            } else {
                adapter.activity.openVideo(questionInfo);
            }
        } catch (DbException e) {
            // A database error is only printed; currentQuestion stays set and nothing opens.
            e.printStackTrace();
        }
    }

    private final TutorQuestionNewEntity question;
    QuestionClickListener(QuestionPageAdapter adapter, TutorQuestionNewEntity question) {
        this.adapter = adapter;
        this.question = question;
    }
}

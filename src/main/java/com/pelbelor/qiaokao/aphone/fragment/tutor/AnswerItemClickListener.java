/*
 * Row click handler: records this row's answer as the fragment's selectedAnswer, then calls
 * openVideo, which reads that field to pick the video.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;

class AnswerItemClickListener implements View.OnClickListener {
	final TutorAnswerAdapter adapter;
	private final TutorAnswerEntity answer;

	AnswerItemClickListener(TutorAnswerAdapter adapter,
			TutorAnswerEntity answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	public void onClick(View v) {
		adapter.fragment.selectedAnswer = answer;
		adapter.fragment.openVideo();
	}
}

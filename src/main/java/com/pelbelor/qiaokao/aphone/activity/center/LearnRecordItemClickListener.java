/*
 * Opens one learning record when its row is tapped, passing the entity captured at bind time to
 * TutorVideoPresenter with the adapter's activity as context.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.TutorVideoPresenter;

class LearnRecordItemClickListener implements View.OnClickListener {
	final LearnRecordAdapter adapter;
	private final LearningRecordEntity entity;

	LearnRecordItemClickListener(LearnRecordAdapter adapter,
	                             LearningRecordEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		TutorVideoPresenter.getInstance(adapter.activity).openFromLearningRecord(entity);
	}
}

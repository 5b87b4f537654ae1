/*
 * Opens one collection entry when its row is tapped by handing the entity to TutorVideoPresenter,
 * with the adapter's activity as context. A new listener is built on each bind, so it carries that
 * row's current entity.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.helper.TutorVideoPresenter;

class CollectionItemClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;
	private final CollectionEntity entity;

	CollectionItemClickListener(CollectionAdapter adapter,
	                            CollectionEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		TutorVideoPresenter.getInstance(adapter.activity).openFromCollection(entity);
	}
}

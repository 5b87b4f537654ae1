/*
 * Handles a tap on a row's delete button by constructing a ConfirmPopup for the adapter's activity
 * with that button view. The popup object is not kept here.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.view.View;

import com.pelbelor.qiaokao.aphone.popup.ConfirmPopup;

class SkinDeleteClickListener implements View.OnClickListener {
	final SkinDeleteAdapter adapter;
	private final SkinDeleteViewHolder holder;

	SkinDeleteClickListener(SkinDeleteAdapter adapter,
	                        SkinDeleteViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		new ConfirmPopup(adapter.activity, holder.deleteButton, true);
	}
}

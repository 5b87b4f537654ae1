/*
 * On tapping a comment row, stores that comment as the activity's currentComment and then shows a
 * CommentActionDialog for it; because the field is set before the dialog is shown, it already
 * holds this comment when the dialog appears.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.fragment.dialog.CommentActionDialog;

class CommentClickListener implements View.OnClickListener {
	
	final CommentAdapter adapter;

	private final BeCommentEntity comment;

	CommentClickListener(CommentAdapter adapter, BeCommentEntity comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.currentComment = comment;
		
		CommentActionDialog actionsDialog = CommentActionDialog.newInstance(comment);
		actionsDialog.show(adapter.activity);
	}
}

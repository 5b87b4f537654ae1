/*
 * Opens the action dialog for one comment row after recording that comment as the fragment's
 * selectedComment, which the fragment's event handler later reads for replies and reports.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;

class CommentItemClickListener implements View.OnClickListener{
    final CommentAdapter adapter;
    private final BeCommentEntity comment;

    CommentItemClickListener(CommentAdapter adapter, BeCommentEntity comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // Set before the dialog is shown, so any event the dialog posts acts on this comment.
        adapter.fragment.selectedComment = comment;
        CommentActionDialog.newInstance(comment).show(adapter.fragment.getActivity());
    }
}

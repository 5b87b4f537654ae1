/*
 * Binds the comments list of TutorCommentActivity to rows showing avatar, nick name, time, content
 * and an optional reply. The list is read from the activity on every call, so the activity owns it
 * and must refresh the adapter after changing it. Tapping a row's root layout makes that comment
 * the activity's current one and opens an action dialog.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;

class CommentAdapter extends BaseAdapter {
	
	final TutorCommentActivity activity;
	
	/**
	 * Shared across getView calls; it points at the holder of the row bound last, not at any
	 * particular row.
	 */
	CommentViewHolder holder;
	
	CommentAdapter(TutorCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.comments == null ? 0 : activity.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.comment_list_item, null);
            holder = new CommentViewHolder(this);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
        	holder = (CommentViewHolder) convertView.getTag();
        }
        
        BeCommentEntity comment = activity.comments.get(position);
        DownloadImageLoader.getInstance(activity).displayThumbnail(holder.avatarView, comment.avatar_id, comment.avatar_url);
        holder.nickNameView.setText(comment.user_nick_name);
        holder.timeView.setText(comment.comment_time_str);
        holder.contentView.setText(comment.content);

        // Null, empty or whitespace-only replies hide the reply view; a non-empty reply sets it
        // visible again explicitly because a recycled row may have hidden it.
        if (comment.becomment_content == null || comment.becomment_content.trim().equals("")) {
        	holder.replyView.setVisibility(View.GONE);
        } else {
        	holder.replyView.setText(comment.becomment_content);
           	holder.replyView.setVisibility(View.VISIBLE);
        }
        
        // The listener goes on rootLayout, not on convertView, and is rebuilt on every bind so it
        // carries the comment now shown.
        holder.rootLayout.setOnClickListener(new CommentClickListener(this, comment));
		return convertView;
	}
}

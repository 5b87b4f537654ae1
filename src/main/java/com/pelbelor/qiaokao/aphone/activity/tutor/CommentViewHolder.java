/*
 * Keeps the six views of one comment row (root layout, avatar, nick name, time, content and
 * reply), which xUtils ViewUtils.inject fills from the annotated ids, so each row looks them up
 * only once when it is inflated.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class CommentViewHolder {
	
	final CommentAdapter adapter;
	
	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@ViewInject(R.id.rootLayout)
	RelativeLayout rootLayout;

	@ViewInject(R.id.avatar)
    ImageView avatarView;

	@ViewInject(R.id.nick_name)
	TextView nickNameView;
	
	@ViewInject(R.id.comment_time)
	TextView timeView;
	
	@ViewInject(R.id.comment_content)
	TextView contentView;
	
	@ViewInject(R.id.reply_content)
	TextView replyView;
}

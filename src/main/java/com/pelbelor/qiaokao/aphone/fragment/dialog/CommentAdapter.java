/*
 * Binds the comments list held by CommentListFragment to list rows. It reads fragment.comments
 * directly, so after changing that list the fragment only has to call notifyDataSetChanged. Each
 * row reuses a CommentViewHolder kept in the view's tag and gets a click listener that carries its
 * own comment.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;

class CommentAdapter extends BaseAdapter{
    final CommentListFragment fragment;

    CommentAdapter(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.comments != null ? fragment.comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BeCommentEntity item = fragment.comments.get(position);

        CommentViewHolder vh = null;
        if (convertView == null) {
            // A row is inflated only when none is offered for recycling; ViewUtils.inject then
            // fills the holder's @ViewInject fields from this row, and the tag keeps the holder
            // for later binds.
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_comment_list, null);
            vh = new CommentViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (CommentViewHolder) convertView.getTag();
        }

        // Set on every bind, not only on inflate, because a recycled row may now show a different
        // comment.
        vh.container.setOnClickListener(new CommentItemClickListener(this, item));

        DownloadImageLoader.getInstance(fragment.getActivity()).displayThumbnail(
                vh.avatar,
                item.avatar_id,
                item.avatar_url
        );

        vh.nickName.setText(item.user_nick_name);
        vh.commentTime.setText(item.comment_time_str);
        vh.content.setText(item.content);

        vh.replyContent.setText(item.becomment_content);

        return convertView;
    }
}

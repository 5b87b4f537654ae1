/*
 * Binds MessageListFragment's messages list to rows that show each message's time text and
 * content, reading the list directly so the fragment only has to call notifyDataSetChanged. A null
 * list counts as zero rows, and each row reuses a MessageViewHolder kept in the view's tag.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;

class MessageAdapter extends BaseAdapter {
    final MessageListFragment fragment;

    MessageAdapter(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.messages != null ? fragment.messages.size() : 0;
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
        MessageViewHolder vh = null;
        // A new row is inflated and injected only when none is offered for recycling; otherwise
        // its tag already holds the holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_message, null);
            vh = new MessageViewHolder(this);
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);

        } else {
            vh = (MessageViewHolder) convertView.getTag();
        }

        MessageDataEntity entity = fragment.messages.get(position);

        vh.timeText.setText(entity.add_time_str);
        vh.contentText.setText(entity.content);

        return convertView;
    }
}

/*
 * Binds the fragment's answers list to the answer ListView. It reads fragment.answers on every
 * call, so replacing that list and calling notifyDataSetChanged is enough to refresh the rows.
 * Tapping a row hands its answer to the fragment, which opens the video.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;

class TutorAnswerAdapter extends BaseAdapter {
	final TutorVideoListFragment fragment;

	TutorAnswerAdapter(TutorVideoListFragment fragment) {
		this.fragment = fragment;
	}

	public TutorAnswerEntity getAnswer(int position) {
		return fragment.answers.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows instead of throwing.
		return fragment.answers == null ? 0 : fragment.answers.size();
	}

	@Override
	public Object getItem(int position) {
		return getAnswer(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerViewHolder holder;

		// A fresh row is inflated and gets a new injected holder stored in its tag; a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.item_tutor_video_list,
					null);
			holder = new AnswerViewHolder(this);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AnswerViewHolder) convertView.getTag();
		}
		final TutorAnswerEntity answer = getAnswer(position);
		// Casting to float before dividing keeps the fraction: 350 gives 3.5, where integer
		// division would give 3.
		holder.ratingBar.setRating(((float)answer.star_value)/100);
		DownloadImageLoader.getInstance(fragment.getActivity()).displayThumbnail(
				holder.avatarView, answer.avatar_id, answer.avatar_url);
		holder.nameView.setText(answer.add_user_name);
		holder.adTextView.setText(answer.ad_str);
		holder.videoDescView.setText(answer.video_des);
		holder.playCountView.setText(answer.play_count_str);
		holder.commentCountView.setText(answer.comment_count_str);
		// A new listener on each bind, because a recycled row may now show a different answer.
		convertView.setOnClickListener(new AnswerItemClickListener(this, answer));

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Every data change also resizes the list. fixListHeight calls getView for each row with
		// no view to reuse, so this inflates one row per item.
		fragment.fixListHeight(fragment.answerList);
	}
}

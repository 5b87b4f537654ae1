/*
 * Adapter for a list of question pages. The row count comes from the activity's pageCount. Each
 * row shows its page number plus one button for each question whose page_no matches that page.
 * Buttons are rebuilt from the activity's questions list on every bind, and each button's taps go
 * to QuestionClickListener. Rows reuse a holder stored in the view tag.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;

class QuestionPageAdapter extends BaseAdapter {
    /**
     * Returns the position boxed as an Integer, so getItem hands back the index itself, not a
     * question.
     */
    public Integer toPosition(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // pageCount and questions are separate fields, so a page with no matching questions shows
        // an empty flow.
        return activity.pageCount;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionPageHolder holder = null;
        // A new row is inflated and injected once, and its holder is kept in the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.tutor_question_page_item, null);
            holder = new QuestionPageHolder(activity);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (QuestionPageHolder) convertView.getTag();
        }
        // A recycled row still holds the previous page's buttons, so they are cleared before this
        // page's buttons are added.
        holder.flowLayout.removeAllViews();
        if (activity.questions != null) {
            for (int i = 0; i < activity.questions.size(); ++i) {
                final TutorQuestionNewEntity entity = activity.questions.get(i);
                // page_no is 1-based while position is 0-based: position 0 collects the questions
                // with page_no 1.
                if (activity.questions.get(i).page_no == position + 1) {
                    View button_view = activity.inflater.inflate(R.layout.square_button_layout,
                            null);
                    button_view.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    Button btn = (Button) button_view.findViewById(R.id.square_button);
                    btn.setText(activity.questions.get(i).question_no);
                    btn.setOnClickListener(new QuestionClickListener(this, entity));
                    holder.flowLayout.addView(button_view);
                }
            }
        }
        // The label is 1-based too, so row 0 reads 1.
        holder.pageText.setText(String.valueOf(position + 1));
        return convertView;
    }

    final TutorQuestionSelectActivity activity;
    QuestionPageAdapter(TutorQuestionSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getItem(int position) {
        return toPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

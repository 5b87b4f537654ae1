/*
 * Presents a trick's chapters as groups and each chapter's questions as children of an
 * ExpandableListView. Every call reads activity.trickInfo, so the list stays empty until the trick
 * info arrives and notifyDataSetChanged is called. getQuestion and getChapter hold the null checks
 * the list callbacks share. The first question row of a chapter also shows the chapter's content,
 * and each question row's play area hands its group position and question to a
 * QuestionClickListener.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.TrickQuestion;
import com.pelbelor.qiaokao.aphone.entity.TrickQuestionEntity;

class ChapterAdapter extends BaseExpandableListAdapter {
    final 	TrickDetailActivity activity;

    ChapterAdapter(TrickDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns null when the trick info, the chapter list or that chapter's question list is
     * missing; positions outside the lists go to List.get, which throws for them.
     */
    public TrickQuestion getQuestion(int groupPosition, int childPosition) {
        if ( activity.trickInfo == null || activity.trickInfo.chapter_list == null
                || activity.trickInfo.chapter_list.get(groupPosition).question_list == null ) {
            return null;
        }
        return activity.trickInfo.chapter_list.get(groupPosition).question_list.get( childPosition);
    }

    public TrickQuestionEntity getChapter(int groupPosition) {
        if ( activity.trickInfo == null || activity.trickInfo.chapter_list == null) {
            return null;
        }
        return activity.trickInfo.chapter_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getQuestion(groupPosition, childPosition);
    }

    /**
     * Child ids are positions within their group, so the same id repeats across chapters;
     * hasStableIds returns false accordingly.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        QuestionViewHolder holder;
        // Every child row comes from a new inflation, so nothing from an earlier row, such as
        // loaded web content, carries over.
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_trick_question_item, null);
        holder = new QuestionViewHolder(activity);
        ViewUtils.inject(holder, view);
        view.setTag(holder);
        TrickQuestion question = getQuestion(groupPosition, childPosition);
        TrickQuestionEntity chapter = getChapter(groupPosition);
        holder.title.setText(question.title);
        // The section block starts hidden and only child 0 shows it, with the chapter content
        // passed to the web view and the text view; in a chapter of three questions, only the top
        // row shows the content.
        holder.sectionLayout.setVisibility(View.GONE);
        if (childPosition == 0) {
            holder.contentWebView.initWebViews( chapter.content, holder.contentView);
            holder.sectionLayout.setVisibility(View.VISIBLE);
        }
        // The icon is reset to visible on each bind and made invisible, still taking its space,
        // when video_id is 0, the value selectQuestion treats as having no video.
        holder.videoIcon.setVisibility(View.VISIBLE);
        if (question.video_id == 0) {
            holder.videoIcon.setVisibility(View.INVISIBLE);
        }
        holder.playLayout.setOnClickListener(new QuestionClickListener(this, groupPosition, question));
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same null checks as getQuestion but gives 0 children instead of null.
        if ( activity.trickInfo == null || activity.trickInfo.chapter_list == null
                || activity.trickInfo.chapter_list.get(groupPosition).question_list == null ) {
            return 0;
        }
        return activity.trickInfo.chapter_list.get(groupPosition).question_list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getChapter(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if ( activity.trickInfo == null || activity.trickInfo.chapter_list == null) {
            return 0;
        }
        return activity.trickInfo.chapter_list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Group rows, unlike child rows, reuse convertView and its stored GroupViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.activity_trick_chapter_item, null);
            holder = new GroupViewHolder(activity);
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        TrickQuestionEntity chapter = getChapter( groupPosition);
        holder.title.setText( chapter.name);
        ImageView ivArrowDown = holder.arrowDown;
        ImageView ivArrowUp = holder.arrowUp;
        // Exactly one arrow is visible: up when the chapter is expanded, down when collapsed.
        if (isExpanded) {
            ivArrowDown.setVisibility( View.GONE);
            ivArrowUp.setVisibility( View.VISIBLE);
        } else {
            ivArrowUp.setVisibility( View.GONE);
            ivArrowDown.setVisibility( View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows report themselves as not selectable; taps are taken by the play layout's own click
        // listener instead.
        return false;
    }
}

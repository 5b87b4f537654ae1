/*
 * Lists the subjects held by SubjectDialogFragment, highlights the one whose id equals selectedId,
 * and gives each row a SubjectClickListener for its subject.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;

class SubjectAdapter extends BaseAdapter {

    /**
     * Set by SubjectDialogFragment.showDialog before a refresh; -1 until then.
     */
    public int selectedId = -1;
    final SubjectDialogFragment dialogFragment;

    SubjectAdapter(SubjectDialogFragment dialogFragment){
        this.dialogFragment = dialogFragment;
    }

    public SubjectEntity getSubject(int position){
        return dialogFragment.subjects.get(position);
    }

    @Override
    public int getCount() {
        // A null subjects list counts as empty.
        return dialogFragment.subjects != null ? dialogFragment.subjects.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the subject's own id as the row id.
        return dialogFragment.subjects.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubjectViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(dialogFragment.getActivity()).inflate(R.layout.xbook_buy_subject_dialog_list_item, null);
            viewHolder = new SubjectViewHolder(this);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SubjectViewHolder) convertView.getTag();
        }
        final SubjectEntity subject = getSubject(position);
        // Selection is set on both branches because a recycled row keeps the state of the subject
        // it showed before.
        if(subject.id == selectedId){
            viewHolder.container.setSelected(true);
        }else{
            viewHolder.container.setSelected(false);
        }
        viewHolder.nameText.setText(subject.name);
        // A new listener on each bind, so the click carries the subject now shown in the recycled
        // row.
        viewHolder.container.setOnClickListener(new SubjectClickListener(this, subject));

        return convertView;
    }
}

/*
 * Holds the name text and clickable container of one subject row, filled by ViewUtils.inject and
 * kept in the row's tag by SubjectAdapter.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class SubjectViewHolder {
    final SubjectAdapter adapter;

    @ViewInject(R.id.book_buy_book_list_text)
    public TextView nameText;

    @ViewInject(R.id.book_buy_subject_dialog_list_item_container)
    public RelativeLayout container;

    public SubjectViewHolder(SubjectAdapter adapter){
        this.adapter = adapter;
    }
}

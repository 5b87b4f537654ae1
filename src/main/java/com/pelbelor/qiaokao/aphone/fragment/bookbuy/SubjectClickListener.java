/*
 * On a subject row click, posts a BOOK_SUBJECT_SELECT SelectEvent carrying the subject, which
 * BookBuyFragment handles on the main thread, then dismisses the dialog that owns the adapter.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.SelectType;

class SubjectClickListener implements View.OnClickListener{

    final SubjectAdapter adapter;
    private final SubjectEntity subject;

    SubjectClickListener(SubjectAdapter adapter, SubjectEntity subject){
        this.adapter = adapter;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new SelectEvent(SelectType.BOOK_SUBJECT_SELECT, subject));
        adapter.dialogFragment.dismiss();
    }
}

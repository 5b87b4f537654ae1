/*
 * Opens TutorQuestionSelectActivity for one book, converted with toBookEntity, using the activity
 * of the fragment behind the adapter at the moment of the click.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.view.View;

import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

class BookClickListener implements View.OnClickListener {

    final BookAdapter adapter;
    private final BookBuyEntity book;

    BookClickListener(BookAdapter adapter, BookBuyEntity book) {
        this.adapter = adapter;
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        TutorQuestionSelectActivity.start(adapter.fragment.getActivity(), book.toBookEntity());
    }
}

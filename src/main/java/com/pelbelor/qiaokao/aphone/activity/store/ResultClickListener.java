/*
 * Handles a tap on a search-result row by reading the item again at its stored position. An
 * unpurchased book is stored as the activity's selectedBook and sent as request 13, with the
 * activity as listener. A purchased book opens TutorQuestionSelectActivity. A trick opens
 * TrickDetailActivity with its id, name, series name and cover.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.view.View;

import com.pelbelor.qiaokao.aphone.activity.trick.TrickDetailActivity;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorQuestionSelectActivity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

import zhl.common.datadroid.base.RequestFactory;

class ResultClickListener implements View.OnClickListener {
    private final int 			position;
    final BookSearchAdapter 	adapter;

    ResultClickListener(BookSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.searchType == 1) {
            BookEntity book = (BookEntity) adapter.getItem(position);
            // Purchase state comes from the local database at tap time, not from when the row was
            // drawn.
            if (!adapter.activity.dbManager.isPurchased(book.book_id)) {
                adapter.activity.selectedBook = book;
                adapter.activity.executeRequest(RequestFactory.create(13, book), adapter.activity);
            } else {
                // 辅导
                TutorQuestionSelectActivity.start(adapter.activity.context, book);
            }
        } else if (adapter.activity.searchType == 2) {
            TrickEntity trick = (TrickEntity) adapter.getItem(position);
            TrickDetailActivity.launch(adapter.activity.activity,
                    trick.trick_id, trick.name, trick.series_name, trick.cover_image_thum, trick.cover_image_thum_url);
        }
    }
}

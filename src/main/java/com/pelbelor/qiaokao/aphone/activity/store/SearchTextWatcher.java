/*
 * Starts a new search on every edit of the search box by passing the whole current text to
 * BookSearchActivity.search with keyType 1.
 */
package com.pelbelor.qiaokao.aphone.activity.store;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索EditText监听的TextWatcher
 */
class SearchTextWatcher implements TextWatcher {
    final BookSearchActivity activity;

    SearchTextWatcher(BookSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both branches send keyType 1; any other searchType starts no search.
        if (activity.searchType == 1) {
            activity.search(s.toString(), 1);
        } else if (activity.searchType == 2) {
            activity.search(s.toString(), 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

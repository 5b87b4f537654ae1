/*
 * Text watcher that turns each edit of the search box into a new first-page search. On every
 * change it stores the raw text as the activity's keyword and cancels any outstanding request. It
 * then either starts a page-0 search with load-more re-enabled or returns to the empty-input
 * prompt.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.base.RequestFactory;

class SchoolSearchWatcher implements TextWatcher {
    final SchoolSearchActivity activity;

    SchoolSearchWatcher(SchoolSearchActivity schoolSearchActivity) {
        this.activity = schoolSearchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString();
        // Cancelling first drops the previous request, whether it was a first page or a load-more,
        // before a new one replaces it in the field.
        if (activity.request != null) {
            activity.cancelRequest(activity.request, activity);
        }
        // Whitespace-only input counts as empty. It returns to the name prompt and sends no
        // request.
        if (!"".equals(activity.keyword.trim())) {
            activity.showSearching();
            activity.listView.setHasMoreData(true);
            activity.request = RequestFactory.create(ApiRequestCodes.HOME_SEARCH_SCHOOL, activity.keyword.trim(), 0);
            activity.sendRequest(activity.request, activity);
        } else {
            activity.showEmptyInput();
        }
    }
}

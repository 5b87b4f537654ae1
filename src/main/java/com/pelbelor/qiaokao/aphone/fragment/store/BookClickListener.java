/*
 * Handles a tap on a store book row. A book that buyDb does not record as purchased is first sent
 * as a STORE_ADD_TO_BAG request, and StoreFragment opens tutor question selection when that
 * request succeeds. A purchased book opens it directly.
 */
package com.pelbelor.qiaokao.aphone.fragment.store;

import android.view.View;

import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.base.RequestFactory;

class BookClickListener implements View.OnClickListener {
	
	final BookListAdapter owner;
	
	private final BookEntity book;
	
	BookClickListener(BookListAdapter adapter, BookEntity book) {
		owner = adapter;
		this.book = book;
	}
	
	@Override
	public void onClick(View v) {
		if (!owner.owner.buyDb.isPurchased(book.book_id)) {
			// There is one pending slot, so the success response opens whichever book was stored
			// last.
			owner.owner.pendingBook = book;
			owner.owner.executeWithProgress(RequestFactory.create(ApiRequestCodes.STORE_ADD_TO_BAG, book), owner.owner);
		} else {
			StoreFragment.openTutorSelect(owner.owner.getActivity(), book);
		}
	}
}

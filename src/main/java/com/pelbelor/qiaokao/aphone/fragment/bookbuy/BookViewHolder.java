/*
 * Holds the views of one book grid row; ViewUtils.inject fills the annotated fields from the
 * inflated item layout, and BookAdapter keeps the holder in the row's tag for reuse.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class BookViewHolder {
    final BookAdapter adapter;

    @ViewInject(R.id.book_buy_book_list_cover_image)
    public ImageView coverImage;

    @ViewInject(R.id.book_buy_book_list_action_button)
    public ImageView actionButton;

    @ViewInject(R.id.book_buy_book_list_text)
    public TextView nameText;

    @ViewInject(R.id.book_buy_book_list_series_text)
    public TextView seriesText;

    public BookViewHolder(BookAdapter adapter){
        this.adapter = adapter;
    }
}

/*
 * Serves the book grid from BookBuyFragment's books list, which it reads live, so the fragment
 * swaps the list and calls notifyDataSetChanged to refresh. Rows reuse a BookViewHolder kept in
 * the view tag, show the cover thumbnail, series and name, and get a BookClickListener bound to
 * that row's book.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

class BookAdapter extends BaseAdapter {

    final BookBuyFragment fragment;

    BookAdapter(BookBuyFragment fragment){
        this.fragment = fragment;
    }

    public BookBuyEntity getBook(int position){
        return fragment.books.get(position);
    }

    @Override
    public int getCount() {
        // Counting also toggles the fragment's empty view: it is shown for a null or empty list
        // and hidden otherwise, so emptyView must be injected before the grid first counts.
        int result = 0;
        if (fragment.books != null) {
            if(fragment.books.size() == 0){
                fragment.emptyView.setVisibility(View.VISIBLE);
            }else{
                fragment.emptyView.setVisibility(View.GONE);
            }
            result =  fragment.books.size();
        }else{
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        return result;
    }

    @Override
    public Object getItem(int position) {
        return getBook(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder viewHolder;
        // A null convertView means a fresh row: inflate it, inject its holder and keep the holder
        // in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.xbook_buy_book_list_item, null);
            viewHolder = new BookViewHolder(this);
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookViewHolder) convertView.getTag();
        }
        final BookBuyEntity book = getBook(position);

        DownloadImageLoader.getInstance(fragment.getActivity()).displayThumbnail(viewHolder.coverImage,
                book.cover_image_thum, book.cover_image_thum_url);
        // Falls back to the grade name when the series name is blank.
        viewHolder.seriesText.setText(UiUtils.isBlank(book.series_name) ? book.grade_name : book.series_name);
        viewHolder.nameText.setText(book.name);
        viewHolder.actionButton.setOnClickListener(new BookClickListener(this, book));

        return convertView;
    }
}

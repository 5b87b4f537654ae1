/*
 * Listens to one row's rating bar, shows the rating as a score and stores it in the dialog's
 * criterion at the bound position.
 */
package com.pelbelor.qiaokao.aphone.c;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final MarkStarAdapter adapter;
    private final MarkStarHolder holder;
    private final int position;
    RatingChangeListener(MarkStarAdapter adapter, MarkStarHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        holder.scoreText.setText(rating + "分");
        // The cast truncates, so a rating of 3.5 is stored as 3 while the text shows 3.5分.
        adapter.fragment.stars.get(position).value = (int) rating;
    }
}

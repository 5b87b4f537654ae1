/*
 * Holds the name text, rating bar and score text of one criterion row, filled by view injection,
 * plus the owning dialog.
 */
package com.pelbelor.qiaokao.aphone.c;

import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

public class MarkStarHolder {
    @ViewInject(R.id.mark_name_text)
    TextView nameText;
    
    @ViewInject(R.id.mark_rating_bar)
    RatingBar ratingBar;
    
    @ViewInject(R.id.mark_star_score_text)
    TextView scoreText;
    
    final MarkStarDialog fragment;
    public MarkStarHolder(MarkStarDialog fragment) {
        this.fragment = fragment;
    }
}

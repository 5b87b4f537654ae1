/*
 * Shows a dropdown menu under an anchor view, with a history button and a share button, sized and
 * placed the same way as BookActionPopup. The constructor stores the book, shows the window, and
 * then wires both buttons to onClick. History opens BookViewHistoryActivity for the stored book,
 * share hands the activity to ShareHelper, and every click closes the menu.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.BookViewHistoryActivity;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.helper.ShareHelper;

@SuppressLint("ViewConstructor")
public class HistoryPopup extends PopupWindow implements OnClickListener {

    @ViewInject(R.id.menu_history_button)
    RelativeLayout historyButton;

    @ViewInject(R.id.menu_share_button)
    RelativeLayout shareButton;

    private View anchor;
    private Activity activity;
    private BookEntity book;

    /**
     * The book is kept unchanged and passed to BookViewHistoryActivity.start when history is
     * tapped.
     */
    public HistoryPopup(Activity activity, View anchor, BookEntity book) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        this.book = book;

        // showPopup has to run first, because its injection sets the two button fields that
        // bindListeners uses.
        showPopup();
        bindListeners();
    }

    private void showPopup() {
        final View contentView = LayoutInflater.from(this.activity).inflate(R.layout.layout_history_menu_popup, null);
        ViewUtils.inject(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setWidth(activity.getResources().getDimensionPixelSize(R.dimen.popup_history_menu_width));
        setHeight(LayoutParams.WRAP_CONTENT);
        // Offsets of 0, 0 place the menu directly below the anchor, aligned to its left edge.
        showAsDropDown(this.anchor, 0, 0);
    }

    private void bindListeners() {
        historyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.menu_history_button:
            BookViewHistoryActivity.start(activity, this.book);
            break;

        case R.id.menu_share_button:
            ShareHelper.shareApp(activity);
            break;

        default:
            break;
        }
        // Runs after every branch, so the menu closes after any single tap.
        dismiss();
    }

}

/*
 * Builds a small menu and shows it at once as a dropdown under an anchor view, with a collect
 * button and a share button. The constructor stores the book data, then showPopup inflates the
 * layout, fills the annotated fields with ViewUtils.inject and shows the window, and bindListeners
 * then wires both buttons to onClick. Collect passes the stored values to CollectionDao and toasts
 * the result, share hands the activity to ShareHelper, and every click closes the menu.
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
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.helper.ShareHelper;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

@SuppressLint("ViewConstructor")
public class BookActionPopup extends PopupWindow implements OnClickListener {

    /**
     * Filled by ViewUtils.inject in showPopup, so this and shareButton are null until showPopup
     * has run.
     */
    @ViewInject(R.id.menu_collect_button)
    RelativeLayout collectButton;

    @ViewInject(R.id.menu_share_button)
    RelativeLayout shareButton;

    private View anchor;
    private Activity activity;

    /**
     * Passed unchanged with title and coverImageUrl to CollectionDao.addBookCollection.
     */
    private long questionId;
    /**
     * Also forwarded unchanged to addBookCollection, as is coverImageId.
     */
    private long bookId;
    private long coverImageId;

    private String title = "";
    private String coverImageUrl;

    /**
     * title replaces the "" default, so it holds whatever the caller passes.
     */
    public BookActionPopup(Activity activity, View anchor, String title, long questionId, long bookId, long coverImageId, String coverImageUrl) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        this.title = title;
        this.questionId = questionId;
        this.bookId = bookId;
        this.coverImageId = coverImageId;
        this.coverImageUrl = coverImageUrl;

        // showPopup must come first: it performs the injection that sets collectButton and
        // shareButton, and bindListeners would throw a NullPointerException on null fields if the
        // order were swapped.
        showPopup();
        bindListeners();
    }

    private void showPopup() {
        final View contentView = LayoutInflater.from(this.activity).inflate(R.layout.layout_book_action_popup, null);
        ViewUtils.inject(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width comes from the same dimension HistoryPopup uses, and height wraps the inflated
        // content.
        setWidth(activity.getResources().getDimensionPixelSize(R.dimen.popup_history_menu_width));
        setHeight(LayoutParams.WRAP_CONTENT);
        // Offsets of 0, 0 place the menu directly below the anchor, aligned to its left edge.
        showAsDropDown(this.anchor, 0, 0);
    }

    private void bindListeners() {
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        case R.id.menu_collect_button:
            // A false return selects the failure toast and a true return selects the success
            // toast.
            boolean success = CollectionDao.getInstance().addBookCollection(this.title, this.questionId, this.bookId, this.coverImageId, this.coverImageUrl);
            if (success) {
                UiUtils.showToastById(activity, R.string.collect_success);
            } else {
                UiUtils.showToastById(activity, R.string.collect_failed);
            }
            break;

        case R.id.menu_share_button:
            ShareHelper.shareApp(activity);
            break;

        default:
            break;
        }
        // Runs after every branch, including unmatched ids, so the menu closes after any single
        // tap.
        dismiss();
    }

}

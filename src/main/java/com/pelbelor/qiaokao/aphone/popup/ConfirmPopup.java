/*
 * Shows a screen-sized popup with a message and confirm and cancel buttons, positioned with
 * Gravity.BOTTOM in the anchor's window. The constructor flag chooses between the
 * cancel-collection hint and the delete-history hint. The constructor stores its arguments, then
 * showPopup inflates and injects the layout, sets the message and shows the window, and
 * bindListeners wires both buttons. Either button closes the popup.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

@SuppressLint("ViewConstructor")
public class ConfirmPopup extends PopupWindow implements OnClickListener {

    @ViewInject(R.id.title)
    TextView messageView;

    @ViewInject(R.id.confirm)
    Button confirmButton;

    @ViewInject(R.id.cancel)
    Button cancelButton;

    private Context context;
    private View anchor;
    /**
     * True selects the cancel-collection message and false selects the delete-history message; the
     * choice is made once, inside showPopup.
     */
    private boolean cancelCollection;

    public ConfirmPopup(Context context, View anchor, boolean cancelCollection) {
        super(context);
        this.context = context;
        this.anchor = anchor;
        this.cancelCollection = cancelCollection;
        showPopup();
        // Comes after showPopup because the injection there is what sets confirmButton and
        // cancelButton.
        bindListeners();
    }

    private void showPopup() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_confirm_popup, null);
        ViewUtils.inject(this, contentView);
        setContentView(contentView);

        if (this.cancelCollection) {
            this.messageView.setText(this.context.getResources().getString(R.string.cancel_collection_book_hint));
        } else {
            this.messageView.setText(this.context.getResources().getString(R.string.delete_history_hint));
        }

        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width and height come from UiUtils screen measurements, so the popup covers the screen.
        setWidth(UiUtils.getScreenWidth(this.context));
        setHeight(UiUtils.getScreenHeight(this.context));
        // The anchor only supplies the window to attach to; the gravity and the 0, 0 offsets
        // decide the position.
        showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs for every tap, whichever button was pressed.
        dismiss();

        switch (v.getId()) {

            case R.id.confirm:
                dismiss();
                break;

            default:
                break;
        }
    }

}

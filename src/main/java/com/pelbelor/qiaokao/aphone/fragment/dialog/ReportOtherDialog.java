/*
 * Centred dialog that collects a free-text reason for reporting a comment. Submit posts a
 * DiscussEvent of type DISCUSS_REPORT_OTHER carrying the typed reason, or shows a toast if the
 * text is empty. Cancel dismisses the dialog, and every dismissal clears the field. The Dialog is
 * built once and cached.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.DiscussAction;
import com.pelbelor.qiaokao.aphone.event.DiscussEvent;
import zhl.common.ui.RequestDialogFragment;
import zhl.common.utils.StorageUtils;

/**
 * 评论 - 其他原因
 */
public class ReportOtherDialog extends RequestDialogFragment {
    private Dialog dialog;
    @ViewInject(R.id.reason_input)
    EditText reasonInput;
    @ViewInject(R.id.cancel_button)
    Button cancelButton;
    @ViewInject(R.id.submit_button)
    Button submitButton;

    public static ReportOtherDialog newInstance() {
        return new ReportOtherDialog();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.report_dialog);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.choosedialog_width);
            // Unlike the other dialogs here, touching outside does not close this one, so a partly
            // typed reason is kept until cancel or the back key.
            dialog.setCanceledOnTouchOutside(false);
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initData();
            setListeners();
        }
        return dialog;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.submit_button:
				// The check reads the field once, and the post below reads it again.
				if(StorageUtils.isEmpty((Object) String.valueOf(reasonInput.getText()))){
					StorageUtils.showToast(getActivity(), R.string.report_reason_cannot_null);
					break;
				}
                // Submit leaves the dialog open; closing it is left to whoever handles the event.
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_OTHER,String.valueOf(reasonInput.getText())));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing here means the next report from this instance starts with an empty reason.
        reasonInput.setText("");
    }
}

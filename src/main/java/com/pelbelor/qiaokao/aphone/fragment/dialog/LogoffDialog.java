/*
 * Centred yes/no dialog that confirms logging off. Cancel only dismisses it. Confirm posts a
 * LoginEvent of type LOGOFF_OPERATION on the default EventBus and leaves the closing to whatever
 * handles that event. As in the other dialogs here, the Dialog is built once and cached, and views
 * are injected before the listeners are attached.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.event.LoginType;
import zhl.common.ui.RequestDialogFragment;

/**
 * 登出确认框
 */
public class LogoffDialog extends RequestDialogFragment {
    private Dialog dialog;
    @ViewInject(R.id.cancel_button)
    Button cancelButton;
    @ViewInject(R.id.confirm_button)
    Button confirmButton;

    /**
     * Has no arguments; the dialog carries no state besides its cached window and views.
     */
    public static LogoffDialog newInstance() {
        return new LogoffDialog();
    }


    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Later calls return the cached dialog, so the injected buttons and their listeners
        // persist.
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.logoff_dialog);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.choosedialog_width);
            dialog.setCanceledOnTouchOutside(true);
            // Must come before setListeners, which dereferences both buttons.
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
            case R.id.confirm_button:
                // Confirm posts the log-off event without calling dismiss(), unlike cancel.
                EventBus.getDefault().post(new LoginEvent(LoginType.LOGOFF_OPERATION));
                break;
            default:
                break;
        }
    }
}

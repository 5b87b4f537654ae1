/*
 * Shows a centred dialog with a password field and a confirm button. On confirm, the typed text is
 * posted on the default EventBus as a UserUpdateEvent of type CHECK_PWD, unless
 * StorageUtils.isEmpty judges it empty, in which case only a toast appears. onCreateDialog builds
 * the Dialog once, injects the views into it and then wires the listener. The field is cleared on
 * dismiss so a reopened dialog starts blank.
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
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import zhl.common.ui.RequestDialogFragment;
import zhl.common.utils.StorageUtils;

/**
 * 输入密码进行校验
 */
public class CheckPasswordDialog extends RequestDialogFragment {
    /**
     * Cached so that later onCreateDialog calls return the same window, with its injected views
     * still bound.
     */
    private Dialog dialog;
    @ViewInject(R.id.confirm_button)
    Button confirmButton;
    @ViewInject(R.id.password_input)
    EditText passwordInput;

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Building only on the first call keeps the setup, injection and listener wiring to a
        // single pass per fragment instance.
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.check_password_dialog);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.choosedialog_width);
            dialog.setCanceledOnTouchOutside(true);
            // Injection has to run before setListeners, otherwise confirmButton is still null
            // there.
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initData();
            setListeners();
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                if (StorageUtils.isEmpty((Object) String.valueOf(passwordInput.getText()))) {
                    StorageUtils.showToast(getActivity(), R.string.cannot_null);
                    break;
                }
                // Confirm does not dismiss, so the dialog stays open until some other code closes
                // it.
                EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.CHECK_PWD, String.valueOf(passwordInput.getText())));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without this the cached dialog would show the previous password when it is shown again.
        passwordInput.setText("");
    }
}

/*
 * Full-width, bottom-aligned input dialog for writing a reply. The hint is set to "回复" followed by
 * the given content. Submitting non-empty text hides the soft keyboard and posts a DiscussEvent of
 * type DISCUSS_REPLAY with that text on the default EventBus. The Dialog is built once and cached,
 * and the field is cleared whenever the dialog is dismissed.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
 * 回复留言 dialog
 */
public class ReplyDialog extends RequestDialogFragment {
    private Dialog dialog;
    @ViewInject(R.id.content_edit_view)
    EditText inputView;
    @ViewInject(R.id.reply_button)
    Button submitButton;
    /**
     * Set by newInstance and used only by initData to build the hint; showWithHint does not change
     * it.
     */
    private String content;

    public static ReplyDialog newInstance(String content) {
        ReplyDialog fragment = new ReplyDialog();
        fragment.content = content;
        return fragment;
    }


    @Override
    public void initData() {
        // Empty or null content leaves the layout's own hint in place.
        if (!StorageUtils.isEmpty((Object) content)) {
            inputView.setHint("回复" + content);
        }
    }

    @Override
    public void setListeners() {
        submitButton.setOnClickListener(this);
    }

    /**
     * inputView stays null until onCreateDialog has injected it, so this hint only applies to an
     * instance whose dialog was already built. On a fresh instance, the hint from initData is used
     * instead.
     */
    public void showWithHint(String content, FragmentActivity activity) {
        super.show(activity);
        if (null != inputView) {
            inputView.setHint("回复" + content);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.reply_dialog);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Unlike the other dialogs, which use the choosedialog_width dimension, this one spans
            // the whole screen width.
            dialog.getWindow().getAttributes().width = StorageUtils.getScreenWidth(getActivity());
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.shangxia_animationDialog);
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initData();
            setListeners();
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_button:
                if (StorageUtils.isEmpty((Object) String.valueOf(inputView.getText()))) {
                    StorageUtils.showToast(getActivity(), R.string.reply_cannot_null);
                    break;
                }
                // 隐藏软键盘
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPLAY, String.valueOf(inputView.getText())));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing here means a reused instance does not show the last reply.
        inputView.setText("");
    }
}

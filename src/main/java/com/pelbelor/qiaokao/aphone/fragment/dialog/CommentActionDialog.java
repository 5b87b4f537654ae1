/*
 * Bottom-aligned action sheet for one comment, offering reply, copy, report and cancel. The
 * comment is handed in through newInstance. Reply and report each close the sheet and then post a
 * DiscussEvent on the default EventBus, so a subscriber elsewhere can open the follow-up dialog.
 * Copy writes the comment text to the system clipboard, shows a toast and closes the sheet. The
 * Dialog is built once and cached, and views are injected before listeners are attached.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.event.DiscussAction;
import com.pelbelor.qiaokao.aphone.event.DiscussEvent;
import zhl.common.ui.RequestDialogFragment;
import zhl.common.utils.StorageUtils;

/**
 * 消息评论的：回复、举报、复制框
 */
public class CommentActionDialog extends RequestDialogFragment {
    private Dialog dialog;
    @ViewInject(R.id.reply_view)
    TextView replyView;
    @ViewInject(R.id.copy_view)
    TextView copyView;
    @ViewInject(R.id.report_view)
    TextView reportView;
    @ViewInject(R.id.cancel_view)
    TextView cancelView;
    /**
     * Set only by newInstance, and read only by the copy action.
     */
    private BeCommentEntity comment;

    public static CommentActionDialog newInstance(BeCommentEntity comment) {
        CommentActionDialog fragment = new CommentActionDialog();
        // Kept in a plain field rather than in the fragment's arguments bundle.
        fragment.comment = comment;
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        replyView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.comment_action_dialog);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.choosedialog_width);
            dialog.setCanceledOnTouchOutside(true);
            // Applies the slide animation style that is also used by the other bottom-aligned
            // dialogs in this package.
            dialog.getWindow().setWindowAnimations(R.style.shangxia_animationDialog);
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initData();
            setListeners();
        }
        return dialog;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reply_view:
                dismiss();
                // The sheet closes first, so any reply dialog the event opens is not stacked on
                // top of this one.
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPLAY_DIALOG));
                break;
            case R.id.copy_view:
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // A null comment copies an empty string, but the toast is still shown.
                cmb.setText(null != comment ? comment.content : "");
                StorageUtils.showToast(getActivity(), R.string.comment_has_copy);
                dismiss();
                break;
            case R.id.report_view:
                dismiss();
                // Same order as reply: dismiss first, then the event that asks for the
                // report-reason dialog.
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_DIALOG));
                break;
            case R.id.cancel_view:
                dismiss();
                break;
            default:
                break;
        }
    }
}

/*
 * Bottom-aligned list of report reasons for a comment. Each of the four fixed reasons posts its
 * own DiscussAction on the default EventBus. "Other" instead asks, through an event, for the
 * free-text reason dialog, and cancel just closes the list. The Dialog is built once and cached,
 * and views are injected before the listeners are attached to all six options.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.DiscussAction;
import com.pelbelor.qiaokao.aphone.event.DiscussEvent;
import zhl.common.ui.RequestDialogFragment;

/**
 * 评论举报选项框
 */
public class ReportDialog extends RequestDialogFragment {
    private Dialog dialog;
    @ViewInject(R.id.politics_view)
    TextView politicsView;
    @ViewInject(R.id.yellow_view)
    TextView yellowView;
    @ViewInject(R.id.advertise_view)
    TextView advertiseView;
    @ViewInject(R.id.attack_view)
    TextView attackView;
    @ViewInject(R.id.other_view)
    TextView otherView;
    @ViewInject(R.id.cancel_view)
    TextView cancelView;

    /**
     * Takes no arguments; the comment being reported is not held here, so event handlers have to
     * know it from elsewhere.
     */
    public static ReportDialog newInstance() {
        return new ReportDialog();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        politicsView.setOnClickListener(this);
        yellowView.setOnClickListener(this);
        advertiseView.setOnClickListener(this);
        attackView.setOnClickListener(this);
        otherView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning the cached dialog keeps all six injected views and their listeners from the
        // first build.
        if (null == dialog) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.select_report_dialog);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Uses the same fixed dimension width and slide animation as the comment action sheet.
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.choosedialog_width);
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
        // The four fixed reasons post only their event. dismiss() is called just for "other" and cancel,
        // and for "other" it runs before that event is posted.
        switch (v.getId()) {
            case R.id.politics_view:
                // The four reason cases differ only in the DiscussAction constant they send.
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_POLITY));
                break;
            case R.id.yellow_view:
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_YELLOW));
                break;
            case R.id.advertise_view:
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_ADVERTISE));
                break;
            case R.id.attack_view:
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_ATTACK));
                break;
            case R.id.other_view:
                dismiss();
                // Closing first means the free-text reason dialog opened by this event is not
                // shown over the list.
                EventBus.getDefault().post(new DiscussEvent(DiscussAction.DISCUSS_REPORT_OTHER_DIAOLOG));
                break;
            case R.id.cancel_view:
                // Cancel sends no event, so no report is made.
                dismiss();
                break;
            default:
                break;
        }
    }
}

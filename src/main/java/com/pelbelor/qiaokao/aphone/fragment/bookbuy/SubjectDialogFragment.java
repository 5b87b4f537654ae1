/*
 * Shows the subject list as a full-height panel on the left that closes on an outside touch or a
 * row click. The Dialog is built once and kept, and the subjects are loaded and the adapter
 * attached only then, so later showings reuse the same list. showDialog marks the current subject
 * in the adapter and ignores calls within 500 ms of the last accepted one.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.SubjectDao;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import zhl.common.ui.RequestDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SubjectDialogFragment extends RequestDialogFragment {

    @ViewInject(R.id.book_buy_subject_dialog_list)
    private ListView listView;
    /**
     * Read directly by SubjectAdapter; replaced by initData.
     */
    List<SubjectEntity> subjects = new ArrayList<>();

    private SubjectAdapter adapter = new SubjectAdapter(this);
    private Dialog dialog;

    /**
     * Time of the last accepted showDialog call; starting at 0 lets the first call through.
     */
    private long lastClickTime = 0L;

    public static SubjectDialogFragment newInstance() {
        return new SubjectDialogFragment();
    }

    @Override
    public void initData() {
        subjects = SubjectDao.getInstance().getSubjectsWithAll();
    }

    @Override
    public void initViews() {
        listView.setAdapter(adapter);
    }

    public void showDialog(FragmentActivity activity, int sid) {
        long ts = System.currentTimeMillis();
        long cts = System.currentTimeMillis();
        // 500ms内的重复点击不再弹出
        if (cts - lastClickTime >= 500) {
            // Only accepted calls update the time: a call at 1000 ms shows the dialog, one at 1300
            // ms is dropped (300 < 500), and one at 1600 ms shows it again.
            lastClickTime = ts;
            super.show(activity);
            // Set after show, then refreshed, so the row of the passed subject id is highlighted.
            adapter.selectedId = sid;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.Dialog_Scale);
            dialog.setContentView(R.layout.xbook_buy_subject_dialog);
            dialog.getWindow().setGravity(Gravity.LEFT);
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.book_buy_subject_dialog_width);
            dialog.getWindow().getAttributes().height = UiUtils.getActivityScreenHeight(getActivity());
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setWindowAnimations(R.style.AppBaseTheme_anim_dialog_from_left);
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initData();
            initViews();
        }

        // Height is reapplied on every creation, as the screen height can differ from when the
        // dialog was built.
        dialog.getWindow().getAttributes().height = UiUtils.getActivityScreenHeight(getActivity());
        return dialog;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Full-width popup shown below an anchor, listing three filters (grade, subject and special) that
 * ConditionHelper builds and ConditionAdapter renders. The chosen ids and names are public static
 * fields, so they are shared by every instance and outlive any single popup; getSummary joins the
 * three names. The constructor inflates and injects the layout, loads the conditions, shows the
 * window, and then makes a tap on the container dismiss it. The dismiss override also posts a
 * DialogEvent DISMISS on the default EventBus.
 */
package com.pelbelor.qiaokao.aphone.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.DialogAction;
import com.pelbelor.qiaokao.aphone.event.DialogEvent;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionEntity;
import com.pelbelor.qiaokao.aphone.poc.api.ConditionHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConditionPopup extends PopupWindow implements OnClickListener {

    @ViewInject(R.id.condition_container)
    private LinearLayout container;

    @ViewInject(R.id.list_view)
    private ListView listView;

    /**
     * Package-private so ConditionItemListener can call notifyDataSetChanged through
     * adapter.owner.adapter.
     */
    ConditionAdapter adapter;

    /**
     * Stays null until loadConditions runs; ConditionAdapter reads it directly by position.
     */
    public List<StoreConditionEntity> conditions = null;

    Context context;
    LayoutInflater inflater;
    private View anchor;

    /**
     * An id of -1 means no filter and goes with the matching "all" name; the same pairing holds
     * for subject and special.
     */
    public static int gradeId = -1;
    public static String gradeName = "全部年级";

    public static int subjectId = -1;
    public static String subjectName = "全部学科";

    public static int specialId = -1;
    public static String specialName = "全部专区";

    public ConditionPopup(Context context, View anchor) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.anchor = anchor;

        initView();
        bindListeners();
    }

    /**
     * With the defaults this gives "全部年级 · 全部学科 · 全部专区".
     */
    public static String getSummary() {
        return gradeName + " · " + subjectName + " · " + specialName;
    }

    private void initView() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_extended_condition_popup, null);
        // Injection has to come before loadConditions, because loadConditions sets the adapter on
        // the injected listView.
        ViewUtils.inject(this, contentView);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The popup spans the full display width.
        this.setWidth(((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
        // Height matches the parent, so the dropdown fills the space below the anchor.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The adapter is in place before showBelow, so the list has content when the popup first
        // appears.
        loadConditions();
        showBelow();
    }

    private void bindListeners() {
        // Tapping the container, rather than a tag, closes the popup through
        // ConditionDismissListener.
        container.setOnClickListener(new ConditionDismissListener(this));
    }

    /**
     * Each call builds a new list of exactly three entries (grade, subject, special, in that
     * order) and installs a new adapter.
     */
    public void loadConditions() {
        this.conditions = new ArrayList<StoreConditionEntity>();
        this.conditions.add(ConditionHelper.buildGradeCondition());
        this.conditions.add(ConditionHelper.buildSubjectCondition());
        this.conditions.add(ConditionHelper.buildSpecialCondition());
        adapter = new ConditionAdapter(this);
        listView.setAdapter(adapter);
    }

    public void showBelow() {
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after the window has closed, for every call to this method.
        EventBus.getDefault().post(new DialogEvent(DialogAction.DISMISS));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }

    }

}

/*
 * Full-width popup shown below an anchor, with cascading filters. Stage and subject rows are
 * always present, an edition row is added once both are chosen, and a series row follows once a
 * version is chosen as well. ConditionHelper builds each row from the current static ids.
 * Selections are public static fields shared by all instances, and getSummary joins the four
 * names. ExtendedItemListener changes those fields, calls refreshConditions and redraws through
 * the adapter, and the adapter can reset version or series while it binds rows. The dismiss
 * override also posts a PopupEvent DISMISS on the default EventBus.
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
import com.pelbelor.qiaokao.aphone.event.PopupAction;
import com.pelbelor.qiaokao.aphone.event.PopupEvent;
import com.pelbelor.qiaokao.aphone.entity.StoreConditionEntity;
import com.pelbelor.qiaokao.aphone.poc.api.ConditionHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ExtendedConditionPopup extends PopupWindow implements
        OnClickListener {

    @ViewInject(R.id.condition_container)
    private LinearLayout container;

    @ViewInject(R.id.list_view)
    private ListView listView;

    /**
     * Package-private so ExtendedItemListener can call notifyDataSetChanged on it.
     */
    ExtendedConditionAdapter adapter;

    /**
     * Replaced by refreshConditions; the adapter reads this field on every call, so a refresh
     * followed by notifyDataSetChanged shows the new rows without a new adapter.
     */
    public List<StoreConditionEntity> conditions = null;

    /**
     * Set by the adapter when a tag matches the current version or series, cleared by
     * ExtendedItemListener, and checked by the adapter at rows 2 and 3 to decide whether to fall
     * back to "all".
     */
    boolean hasVersionSelected = false;
    boolean hasSeriesSelected = false;

    Context context;
    LayoutInflater inflater;
    private View anchor;

    /**
     * An id of -1 means no filter and goes with the matching "all" name; the same pairing holds
     * for subject, version and series.
     */
    public static int stageId = -1;
    public static String stageName = "全部阶段";

    public static int subjectId = -1;
    public static String subjectName = "全部学科";

    public static int versionId = -1;
    public static String versionName = "全部版本";

    public static int seriesId = -1;
    public static String seriesName = "全部系列";

    public ExtendedConditionPopup(Context context, View anchor) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.anchor = anchor;

        initView();
        bindListeners();
    }

    /**
     * With the defaults this gives "全部阶段 · 全部学科 · 全部版本 · 全部系列".
     */
    public static String getSummary() {
        return stageName + " · " + subjectName + " · " + versionName + " · "
                + seriesName;
    }

    private void initView() {
        View contentView = LayoutInflater.from(this.context).inflate(
                R.layout.layout_extended_condition_popup, null);
        // Injection has to come before loadConditions, which sets the adapter on the injected
        // listView, and the list is loaded before showBelow shows the window.
        ViewUtils.inject(this, contentView);
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // Width is the full default display width and height matches the parent.
        this.setWidth(((WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth());
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        loadConditions();
        showBelow();
    }

    private void bindListeners() {
        container.setOnClickListener(new ExtendedDismissListener(this));
    }

    /**
     * Starts a new list each time, so a refresh replaces the rows instead of appending to them;
     * stage sits at position 0 and subject at position 1.
     */
    private void loadBaseConditions() {
        this.conditions = new ArrayList<StoreConditionEntity>();
        this.conditions.add(ConditionHelper.buildStageCondition());
        this.conditions.add(ConditionHelper.buildSubjectCondition());
    }

    private void loadWithSubject() {
        loadBaseConditions();
        // The edition list, placed at position 2, depends on the current stageId and subjectId.
        this.conditions.add(ConditionHelper.buildEditionCondition(this.context,
                stageId, subjectId));
    }

    private void loadWithVersion() {
        loadWithSubject();
        // The series list, placed at position 3, also depends on versionId.
        this.conditions.add(ConditionHelper.buildSeriesCondition(this.context,
                stageId, subjectId, versionId));
    }

    /**
     * Decides the row count: two rows if stage or subject is -1, three rows if both are set and
     * versionId is -1, and four rows otherwise. For example, stageId 2, subjectId 5 and versionId
     * -1 take the loadWithSubject branch and produce stage, subject and edition rows.
     */
    final void refreshConditions() {
        if (stageId == -1 || subjectId == -1) {

            loadBaseConditions();
        } else if (stageId != -1 && subjectId != -1 && versionId == -1) {
            loadWithSubject();
        } else {
            loadWithVersion();
        }
    }

    /**
     * Each call rebuilds the list and installs a new adapter.
     */
    public void loadConditions() {
        refreshConditions();
        adapter = new ExtendedConditionAdapter(this);
        listView.setAdapter(adapter);
    }

    // Resets the version and/or series filter unless the matching flag asks to keep it
    public void resetDependents(boolean keepVersion, boolean keepSeries) {
        // ExtendedItemListener passes false for both flags when stage or subject is set back to
        // -1, which clears version and series together.
        if (!keepVersion) {
            versionId = -1;
            versionName = "全部版本";
        }

        if (!keepSeries) {
            seriesId = -1;
            seriesName = "全部系列";
        }
    }

    public void showBelow() {
        this.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after the window has closed, for every call to this method.
        EventBus.getDefault().post(new PopupEvent(PopupAction.DISMISS));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        default:
            break;
        }

    }

}

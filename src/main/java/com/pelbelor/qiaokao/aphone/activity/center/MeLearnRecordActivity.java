/*
 * Shows the user's learning records as a paged list backed by LearningRecordDao and kept in sync
 * with the server. On open, a saved timestamp decides between a server refresh and a plain local
 * load. A successful refresh replaces the synced local rows and reloads the first page. Load-more
 * reads further local pages, keyed by the add_time of the last record. Only when the local pages
 * are exhausted does it ask the server for older records and store them.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.LearningRecordDao;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

public class MeLearnRecordActivity extends RequestActivity implements OnLoadListener, RequestListener {

    @ViewInject(R.id.imageview_back)
    private ImageView backButton;

    @ViewInject(R.id.listview_comment)
    private PullableListView listView;
    private StateViewHolder pageStateHelper;

    /**
     * Records in display order. The add_time of the last entry is the cursor for the next local or
     * remote page.
     */
    List<LearningRecordEntity> recordList = new ArrayList<>();
    private LearnRecordAdapter adapter = new LearnRecordAdapter(this);

    /**
     * Rows per local page.
     */
    private int pageSize = 30;

    /**
     * Adds the next page after the given time to recordList without clearing it. Integer.MAX_VALUE
     * starts from the newest rows. The empty state is re-evaluated after each call.
     */
    private void loadRecords(long time) {
        List<LearningRecordEntity> localDatas = LearningRecordDao.getInstance().findPage(time, pageSize);
        if (localDatas != null && localDatas.size() > 0) {
            recordList.addAll(localDatas);
            adapter.notifyDataSetChanged();
        }
        pageStateHelper.showEmptyIfEmpty(recordList, "暂无学习记录");
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MeLearnRecordActivity.class);
        context.startActivity(starter);
    }

    /**
     * Shows the loading state, then requests the server's list with Integer.MAX_VALUE as the
     * starting cursor.
     */
    private void refreshRecords() {
        pageStateHelper.showLoading();
        execute(RequestFactory.create(ApiRequestCodes.ME_GET_LEARNING_RECORD, Integer.MAX_VALUE), this);
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // Paging needs the last record's add_time as a cursor, so an empty list triggers no load.
        if (recordList.size() > 0) {
            List<LearningRecordEntity> localDatas = LearningRecordDao.getInstance().findPage(recordList.get(recordList.size() - 1).add_time, pageSize);
            if (localDatas != null && localDatas.size() > 0) {
                recordList.addAll(localDatas);
                adapter.notifyDataSetChanged();
                listView.finishLoading(0);
            } else {
                // The local pages are exhausted, so the server is asked for records older than the
                // cursor.
                execute(RequestFactory.create(ApiRequestCodes.ME_LEARNING_RECORD_MORE, recordList.get(recordList.size() - 1).add_time), this);
            }
        }
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoadingDialog();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle bundle, BaseResult result) {
        if (result.isSuccess()) {
            switch (request.getWhat()) {
                case ApiRequestCodes.ME_GET_LEARNING_RECORD:
                    List<LearningRecordEntity> remoteDatas = (List<LearningRecordEntity>)result.getData();
                    // Only non-null data replaces the synced rows and reloads the list. A null
                    // payload leaves both the local store and the displayed list unchanged.
                    // Deleting before marking keeps rows from being duplicated.
                    if (remoteDatas != null) {
                        LearningRecordDao.getInstance().deleteSynced();
                        LearningRecordDao.getInstance().markAsSynced(remoteDatas);
                        recordList.clear();
                        loadRecords(Integer.MAX_VALUE);
                    }
                    // Paging is reopened after every successful refresh, even when the payload was
                    // null.
                    listView.setHasMoreData(true);
                    break;
                case ApiRequestCodes.ME_LEARNING_RECORD_MORE:
                    // remoteDatas is declared in the case above, and a switch shares one scope across
                    // cases. Here it is only assigned, never declared again.
                    remoteDatas = (List<LearningRecordEntity>)result.getData();
                    // An empty page from the server means there is nothing older, so paging is
                    // turned off. A non-empty page is stored locally and appended.
                    if (remoteDatas != null && remoteDatas.size() > 0) {
                        LearningRecordDao.getInstance().markAsSynced(remoteDatas);
                        recordList.addAll(remoteDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setHasMoreData(false);
                    }
                    listView.finishLoading(0);
                    break;
            }


        } else {
            // A result that reports failure is routed into the failure handler, with the server
            // message taking the responseCode slot.
            onRequestFailed(request, result.getMessage(), null);
        }
        hideLoadingDialog();
    }

    @Override
    public void onRequestFailed(Request request, String responseCode, Exception exception) {
        hideLoadingDialog();
        switch (request.getWhat()) {
            case ApiRequestCodes.ME_GET_LEARNING_RECORD:
                // When the refresh fails, the cached local records are shown instead.
                loadRecords(Integer.MAX_VALUE);
                if (recordList == null || recordList.size() == 0) {
                    pageStateHelper.showContent();
                }

                showToast("获取最新记录失败");
                break;
            case ApiRequestCodes.ME_LEARNING_RECORD_MORE:
                // Status 1 ends the load-more indicator as failed, while 0 is used for success.
                listView.finishLoading(1);
                break;
            default:
                showToast(responseCode);
                break;
        }
    }

    @Override
    public void initComponentValue() {
        // The server is refreshed only when over 7200000 ms (2 hours) have passed since the stored
        // time. The default 0 forces a refresh on the first visit. The timestamp is stored as soon
        // as the request starts, whether or not it succeeds.
        long savedTime = PreferenceUtil.loadLong(context, "KEY_LEARNING_RECORD_TIME", 0L);
        if (System.currentTimeMillis() - savedTime > 7200000L) {
            refreshRecords();
            PreferenceUtil.saveLong(context, "KEY_LEARNING_RECORD_TIME", System.currentTimeMillis());
        } else {
            loadRecords(Integer.MAX_VALUE);
        }
    }

    @Override
    public void initComponentEvent() {
        backButton.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            // Reload and retry clicks repeat the full refresh request.
            case R.id.reload:
            case R.id.aphone_retry_view:
                execute(RequestFactory.create(ApiRequestCodes.ME_GET_LEARNING_RECORD, Integer.MAX_VALUE), this);
                pageStateHelper.showLoading();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_record);
        ViewUtils.inject(this);
        // pageStateHelper must be created before initComponentValue, because both loadRecords and
        // refreshRecords call it.
        pageStateHelper = StateViewHolder.create(this);

        // The adapter is attached before data loads, so the first page notifies a list that is
        // already bound.
        initComponentEvent();
        initComponentValue();
    }
}

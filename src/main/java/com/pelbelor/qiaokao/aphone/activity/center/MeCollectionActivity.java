/*
 * Shows the user's collections as a paged list. It reads pages from the local CollectionDao and
 * syncs them with the server. On open, a timestamp in preferences decides between a server refresh
 * and a local load. A refresh replaces the synced local rows with the server list and then reloads
 * the first local page. Scrolling to the end loads the next local page and asks the server for
 * more only when the local pages run out. The add_time of the last loaded item is the cursor for
 * every further page.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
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

public class MeCollectionActivity extends RequestActivity implements OnLoadListener, RequestListener {

    @ViewInject(R.id.imageview_back)
    private ImageView backButton;

    @ViewInject(R.id.listview_comment)
    private PullableListView listView;
    private StateViewHolder pageStateHelper;

    /**
     * Items in on-screen order. The add_time of the last item is the paging cursor passed to
     * findPage and to ME_GET_COLLECTION_MORE.
     */
    List<CollectionEntity> collectionList = new ArrayList<>();
    private CollectionAdapter adapter = new CollectionAdapter(this);

    /**
     * Number of rows fetched per local page.
     */
    private int pageSize = 30;

    /**
     * Appends a page to collectionList and never replaces it, so a caller wanting a fresh list
     * clears it first. Integer.MAX_VALUE as time starts from the top. The empty state is
     * re-checked after every load.
     */
    private void loadCollections(long time) {
        List<CollectionEntity> localDatas = CollectionDao.getInstance().findPage(time, pageSize);
        if (localDatas != null && localDatas.size() > 0) {
            collectionList.addAll(localDatas);
            adapter.notifyDataSetChanged();
        }
        pageStateHelper.showEmptyIfEmpty(collectionList, "暂无收藏记录");
    }

    private void refreshCollections() {
        pageStateHelper.showLoading();
        // Uses the same Integer.MAX_VALUE cursor as a top-of-list local load.
        execute(RequestFactory.create(ApiRequestCodes.ME_GET_COLLECTION_DATA, Integer.MAX_VALUE), this);
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // With no items loaded there is no cursor, so nothing is requested.
        if (collectionList.size() > 0) {
            List<CollectionEntity> localDatas = CollectionDao.getInstance().findPage(collectionList.get(collectionList.size() - 1).add_time, pageSize);
            if (localDatas != null && localDatas.size() > 0) {
                collectionList.addAll(localDatas);
                adapter.notifyDataSetChanged();
                listView.finishLoading(0);
            } else {
                // The local store has no more rows past the cursor, so the server is asked for
                // items older than the last add_time.
                execute(RequestFactory.create(ApiRequestCodes.ME_GET_COLLECTION_MORE, collectionList.get(collectionList.size() - 1).add_time), this);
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
                case ApiRequestCodes.ME_GET_COLLECTION_DATA: {
                    List<CollectionEntity> remoteDatas = (List<CollectionEntity>)result.getData();
                    if (remoteDatas != null) {
                        // Deleting the synced rows before storing the new ones replaces the server
                        // copy without duplicating it. If the data is null, the local rows are
                        // kept as they are.
                        CollectionDao.getInstance().deleteSynced();
                        CollectionDao.getInstance().markAsSynced(remoteDatas);
                    }
                    collectionList.clear();
                    // The list is cleared first because loadCollections appends.
                    loadCollections(Integer.MAX_VALUE);
                    // A full refresh reopens paging, in case an earlier empty "more" response had
                    // closed it.
                    listView.setHasMoreData(true);
                }
                break;
                case ApiRequestCodes.ME_GET_COLLECTION_MORE: {
                    List<CollectionEntity> remoteDatas = (List<CollectionEntity>)result.getData();
                    // An empty "more" response means the server has nothing older, so paging is
                    // switched off. Otherwise the rows are stored locally and shown.
                    if (remoteDatas != null && remoteDatas.size() > 0) {
                        CollectionDao.getInstance().markAsSynced(remoteDatas);
                        collectionList.addAll(remoteDatas);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setHasMoreData(false);
                    }
                    listView.finishLoading(0);
                }
                break;
            }


        } else {
            // A response that reports failure takes the same path as a network failure, with the
            // server message as the response code.
            onRequestFailed(request, result.getMessage(), null);
        }
        hideLoadingDialog();
    }

    @Override
    public void onRequestFailed(Request request, String responseCode, Exception exception) {
        hideLoadingDialog();
        switch (request.getWhat()) {
            case ApiRequestCodes.ME_GET_COLLECTION_DATA:
                // When the refresh fails, the screen falls back to whatever is cached locally.
                loadCollections(Integer.MAX_VALUE);
                if (collectionList == null || collectionList.size() == 0) {
                    pageStateHelper.showContent();
                }

                showToast("获取最新记录失败");
                break;
            case ApiRequestCodes.ME_GET_COLLECTION_MORE:
                // finishLoading(1) ends the load-more spinner in its failed state, while 0 is used
                // on success.
                listView.finishLoading(1);
                break;
            default:
                showToast(responseCode);
                break;
        }
    }

    @Override
    public void initComponentValue() {
        // A refresh happens when more than 7200000 ms (2 hours) have passed since the saved time.
        // The default 0 makes the first visit always refresh. The time is saved when the request
        // is sent, not when it succeeds, so a failed refresh still waits 2 hours before the next
        // one.
        long savedTime = PreferenceUtil.loadLong(context, "KEY_MY_COLLECTION_TIME", 0L);
        if (System.currentTimeMillis() - savedTime > 7200000L) {
            refreshCollections();
            PreferenceUtil.saveLong(context, "KEY_MY_COLLECTION_TIME", System.currentTimeMillis());
        } else {
            loadCollections(Integer.MAX_VALUE);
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
            // Reload and retry clicks rerun the full refresh request.
            case R.id.reload:
            case R.id.aphone_retry_view:
                execute(RequestFactory.create(ApiRequestCodes.ME_GET_COLLECTION_DATA, Integer.MAX_VALUE), this);
                pageStateHelper.showLoading();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_collection);
        ViewUtils.inject(this);
        // pageStateHelper must exist before initComponentValue, because both the load and refresh
        // paths use it.
        pageStateHelper = StateViewHolder.create(this);

        // The adapter and load listener are attached before any data is loaded, so the first
        // notifyDataSetChanged reaches the list.
        initComponentEvent();
        initComponentValue();
    }
}

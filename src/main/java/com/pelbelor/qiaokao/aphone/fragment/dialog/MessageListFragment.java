/*
 * Shows stored messages in a pull-to-refresh list and pages through them the same way the comment
 * list does. The first page comes from MessageDataDao. Pulling down asks the server for rows newer
 * than the first one shown, and scrolling to the end pages older rows from the store before it
 * asks the server. Each load also posts a MessageCacheTask, which marks unread stored messages as
 * read after the first page has been read. Server pages are saved to the store before they are
 * shown.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.OnRefreshListener;
import com.pelbelor.refresh.autoload.PullToRefreshLayout;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;

public class MessageListFragment extends RequestFragment implements OnRefreshListener, OnLoadListener, RequestListener {
    private View rootView;

    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;

    @ViewInject(R.id.content_view)
    private PullableListView listView;

    private StateViewHolder emptyStateHelper;

    /**
     * MessageAdapter reads this list directly. Refresh pages are inserted at index 0 and older
     * pages appended, so the first and last rows supply the two add_time cursors.
     */
    List<MessageDataEntity> messages = new ArrayList<MessageDataEntity>();
    private MessageAdapter adapter = new MessageAdapter(this);

    int pageSize = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and loads; later calls return the cached view after
        // detaching it from its old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pull_to_refresh_layout, null);
            ViewUtils.inject(this, rootView);

            // Must exist before loadData, because loadLocalMessages calls showEmptyIfEmpty on it.
            emptyStateHelper = StateViewHolder.create(rootView, this);
            setListeners();
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        requestMessages();
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        //加载之前的旧消息
        if (messages.size() > 0) {
            List<MessageDataEntity> loadedList = MessageDataDao.getInstance()
                    .findPage(messages.get(messages.size() - 1).add_time, pageSize);
            // Only a page with rows counts as a local hit; otherwise the server is asked.
            if (loadedList != null && loadedList.size() > 0) {
                messages.addAll(loadedList);
                adapter.notifyDataSetChanged();

                listView.finishLoading(0);
            } else {
                // Reached when the store has nothing older.
                execute(RequestFactory.create(
                        ApiRequestCodes.ME_GET_MESSAGE_MORE,
                        2,
                        messages.get(messages.size() - 1).add_time),
                        this);
            }
        }
    }

    private void requestMessages() {
        // Example: with the first row at add_time 1500 the request carries 1500; with no rows it
        // carries 0.
        if (messages != null && messages.size() > 0) {
            execute(RequestFactory.create(
                    ApiRequestCodes.ME_GET_MESSAGE_DATA,
                    1,
                    messages.get(0).add_time),
                    this);

        } else {
            execute(RequestFactory.create(
                    ApiRequestCodes.ME_GET_MESSAGE_DATA,
                    1,
                    0),
                    this);
        }
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoading();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle bundle, BaseResult baseResult) {
        PocRequest pocResult = (PocRequest) baseResult;
        if (pocResult.isSuccess()) {
            switch (request.getWhat()) {
                case ApiRequestCodes.ME_GET_MESSAGE_DATA:
                    // A refresh page is prepended, then the pull-down indicator ends with 0, the
                    // success code here.
                    applyMessages((List<MessageDataEntity>) baseResult.getData(), false);

                    refreshLayout.finishRefresh(0);
                    emptyStateHelper.showEmptyIfEmpty(messages, "暂无消息");
                    break;

                case ApiRequestCodes.ME_GET_MESSAGE_MORE:
                    applyMessages((List<MessageDataEntity>) baseResult.getData(), true);

                    listView.finishLoading(0);
                    break;

            }
        } else {
            showToast(baseResult.getMessage());
            // A rejected result leaves the list as it is, shows its message and ends the matching
            // indicator with 1.
            if (request.getWhat() == ApiRequestCodes.ME_GET_MESSAGE_DATA) {
                refreshLayout.finishRefresh(1);
            } else if (request.getWhat() == ApiRequestCodes.ME_GET_MESSAGE_MORE) {
                listView.finishLoading(1);
            }
        }
        hideLoading();
    }

    @Override
    public void onRequestFailed(Request request, String s, Exception e) {
        hideLoading();

        // List requests only end their indicator with 1; any other request shows the error text.
        switch (request.getWhat()) {
            case ApiRequestCodes.ME_GET_MESSAGE_DATA:
                refreshLayout.finishRefresh(1);
                break;


            case ApiRequestCodes.ME_GET_MESSAGE_MORE:
                listView.finishLoading(1);
                break;
            default:
                showToast(s);
                break;
        }
    }

    private void applyMessages(List<MessageDataEntity> list, boolean loadMore) {
        if (list != null && list.size() > 0) {
            // Saved before being shown, so a later onLoad can page through these rows in the
            // store.
            MessageDataDao.getInstance().saveOrUpdateAll(list);

            if (loadMore) {
                messages.addAll(list);
            } else {
                messages.addAll(0, list);
            }

            // A non-empty page turns load-more on. An empty load-more page turns it off, while an
            // empty refresh keeps it on.
            listView.setHasMore(true);
            adapter.notifyDataSetChanged();
        } else {
            if (loadMore) {
                listView.setHasMore(false);
            } else {
                listView.setHasMore(true);
            }
        }

        // Checked after every server page, so an empty refresh on an empty list shows the empty
        // state.
        emptyStateHelper.showEmptyIfEmpty(messages, "暂无消息");
    }

    @Override
    public void setListeners() {
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
    }

    @Override
    public void loadData() {
        // The task is only posted here and runs after loadLocalMessages returns, so this first
        // page is read before the unread rows are marked read.
        cacheMessages();
        loadLocalMessages(Integer.MAX_VALUE);
    }

    private void cacheMessages() {
        // new Handler() binds to the calling thread's Looper, so the task runs later on that same
        // thread.
        new Handler().post(new MessageCacheTask(this));
    }

    private void loadLocalMessages(int maxAddTime) {
        // Integer.MAX_VALUE takes the place of the last row's add_time that onLoad passes, since
        // there is no row to page from yet.
        List<MessageDataEntity> list = MessageDataDao.getInstance().findPage(maxAddTime, pageSize);
        if (list != null && list.size() > 0) {
            messages.addAll(list);
            adapter.notifyDataSetChanged();
        }
        emptyStateHelper.showEmptyIfEmpty(messages, "暂无消息");
    }

    /**
     * MeNoticeMainActivity calls this on every resume: the list is read again from the store and
     * the unread messages are marked read. Before the view exists there is nothing to reload.
     */
    public void refreshData() {
        if (rootView != null) {
            // Cleared first because loadLocalMessages appends; without it each call would repeat
            // the page.
            messages.clear();
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.state_retry:
            case R.id.aphone_retry_view:
                // Retry goes to the server and uses the same cursor rule as a pull-down.
                requestMessages();
                break;
        }
    }

}

/*
 * Shows BeCommentEntity comments in a pull-to-refresh list, taking the first page from the local
 * BeCommentDao store and later pages from the store or the server. Pulling down asks the server
 * for items newer than the first one shown. Scrolling to the end pages older items from the store
 * and asks the server only when the store has none. Both kinds of answer come back through
 * onRequestSucceeded or onRequestFailed. Tapping a row sets selectedComment and opens an action
 * dialog; its DiscussEvent posts drive the reply and report dialogs and the submit requests that
 * use that comment.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.BeCommentDao;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.CommentEntity;
import com.pelbelor.qiaokao.aphone.entity.ReportEntity;
import com.pelbelor.qiaokao.aphone.event.DiscussEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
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

public class CommentListFragment extends RequestFragment implements OnRefreshListener, OnLoadListener, RequestListener {
    private View rootView;

    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;

    @ViewInject(R.id.content_view)
    private PullableListView listView;

    private StateViewHolder emptyStateHelper;

    /**
     * CommentAdapter reads this list directly. Refresh pages are inserted at index 0 and older
     * pages appended, so the first item's add_time is the refresh cursor and the last item's is
     * the load-more cursor.
     */
    List<BeCommentEntity> comments = new ArrayList<BeCommentEntity>();
    private CommentAdapter adapter = new CommentAdapter(this);

    private ReportDialog reportDialog;
    private ReportOtherDialog reportOtherDialog;
    /**
     * Each dialog is built at its first use in onEventMainThread and then reused, so the dismiss
     * calls in onRequestSucceeded reach the instance that was shown.
     */
    private ReplyDialog replyDialog;

    /**
     * 当前被操作的评论数据
     */
    BeCommentEntity selectedComment;

    /**
     * Number of rows asked of the store per page in loadLocalComments and onLoad.
     */
    int pageSize = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, injects, registers and loads; later calls return the same
        // view, so the loaded comments survive re-creation of the fragment's view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pull_to_refresh_layout, null);
            ViewUtils.inject(this, rootView);

            // Matched by the unregister(this) call on the same object in onDestroy(). Events reach
            // onEventMainThread only between the two calls.
            EventBus.getDefault().register(this);

            // Must be created before loadData, because loadLocalComments calls showEmptyIfEmpty on
            // it.
            emptyStateHelper = StateViewHolder.create(rootView, this);

            loadData();
            setListeners();
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void loadLocalComments() {
        // Integer.MAX_VALUE takes the place of the last shown add_time that onLoad passes, since
        // there is no shown item to page from yet.
        List<BeCommentEntity> list = BeCommentDao.getInstance().findPage(Integer.MAX_VALUE, pageSize);
        if (list != null && list.size() > 0) {
            comments.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Runs even when the store returned nothing, so an empty list shows the empty state.
        emptyStateHelper.showEmptyIfEmpty(comments, "暂无评论数据");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //下拉刷新
        requestComments(false);
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        //加载之前的旧消息
        if (comments.size() > 0) {
            // The oldest shown add_time is the cursor. A page with rows is appended and loading
            // ends at once. An empty or null page sends ME_BECOMMENT_LIST_MORE with the same
            // add_time instead, and loading then ends in the request callbacks.
            List<BeCommentEntity> loadedList = BeCommentDao.getInstance()
                    .findPage(comments.get(comments.size() - 1).add_time, pageSize);

            if (loadedList != null && loadedList.size() > 0) {
                comments.addAll(loadedList);
                adapter.notifyDataSetChanged();

                // 0 ends loading as a success, the same code the server path uses in
                // onRequestSucceeded.
                listView.finishLoading(0);
            } else {
                execute(RequestFactory.create(
                        ApiRequestCodes.ME_BECOMMENT_LIST_MORE,
                        2,
                        comments.get(comments.size() - 1).add_time),
                        this);
            }
        }
    }

    /**
     * Sends the first shown item's add_time as the cursor, or 0 when nothing is shown. For
     * example, with the first item at add_time 1500 the request carries 1500. applyComments puts
     * the answer at the front.
     */
    private void requestComments(boolean localFirst) {
        if (comments != null && comments.size() > 0) {
            execute(RequestFactory.create(
                    ApiRequestCodes.ME_GET_BECOMMENT_LIST,
                    1,
                    comments.get(0).add_time),
                    this);

        } else {
            execute(RequestFactory.create(
                    ApiRequestCodes.ME_GET_BECOMMENT_LIST,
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
                case ApiRequestCodes.ME_GET_BECOMMENT_LIST:
                    // A refresh page goes to the front, the pull-down indicator ends with 0 (the
                    // success code here), and the empty state is checked again.
                    applyComments((List<BeCommentEntity>) baseResult.getData(), false);

                    refreshLayout.finishRefresh(0);
                    emptyStateHelper.showEmptyIfEmpty(comments, "暂无评论数据");
                    break;

                case ApiRequestCodes.ME_BECOMMENT_LIST_MORE:
                    applyComments((List<BeCommentEntity>) baseResult.getData(), true);

                    listView.finishLoading(0);
                    break;

                case ApiRequestCodes.ME_SUBMIT_COMMENT:
                    UiUtils.showToastById(getActivity(), R.string.replay_submit_to_add);
                    // Null when no reply dialog has been built yet.
                    if (replyDialog != null) {
                        replyDialog.dismiss();
                    }
                    break;
                case ApiRequestCodes.ME_SUBMIT_REPORT:
                    UiUtils.showToastById(getActivity(), R.string.report_submit_succeed);
                    // Both report dialogs are dismissed, since the report may have come from
                    // either one; each may still be null if it was never built.
                    if (reportDialog != null) {
                        reportDialog.dismiss();
                    }
                    if (reportOtherDialog != null) {
                        reportOtherDialog.dismiss();
                    }
                    break;
            }
        } else {
            // A rejected result shows its message and ends a list request's indicator as failed,
            // leaving the list untouched.
            showToast(baseResult.getMessage());
            if (request.getWhat() == ApiRequestCodes.ME_GET_BECOMMENT_LIST) {
                refreshLayout.finishRefresh(1);
            } else if (request.getWhat() == ApiRequestCodes.ME_BECOMMENT_LIST_MORE) {
                listView.finishLoading(1);
            }
        }
        // Reached on both branches, so the loading indicator that executeWithLoading shows for
        // submit requests closes whatever the result.
        hideLoading();
    }

    @Override
    public void onRequestFailed(Request request, String s, Exception e) {
        hideLoading();

        // List requests only end their indicator with 1, the failure code here, and show no toast;
        // any other request, such as a submit, shows the error text s.
        switch (request.getWhat()) {
            case ApiRequestCodes.ME_GET_BECOMMENT_LIST:
                refreshLayout.finishRefresh(1);
                break;


            case ApiRequestCodes.ME_BECOMMENT_LIST_MORE:
                listView.finishLoading(1);
                break;
            default:
                showToast(s);
                break;
        }
    }

    /**
     * Adds a page from the server and saves it locally, so later onLoad calls can find it in
     * BeCommentDao. An empty load-more result turns hasMore off. An empty refresh keeps hasMore
     * on, since older comments may still exist.
     */
    private void applyComments(List<BeCommentEntity> list, boolean loadMore) {
        // Example: with 30 comments shown, a refresh page of 2 makes the list 32 long, with the
        // new comments at indices 0 and 1; a load-more page of 2 would land at indices 30 and 31
        // instead.
        if (list != null && list.size() > 0) {
            if (loadMore) {
                comments.addAll(list);
            } else {
                comments.addAll(0, list);
            }

            // Any non-empty page turns load-more back on, including after an earlier empty
            // load-more turned it off.
            listView.setHasMore(true);
            BeCommentDao.getInstance().saveOrUpdateAll(list);

            adapter.notifyDataSetChanged();
        } else {
            if (loadMore) {
                listView.setHasMore(false);
            } else {
                listView.setHasMore(true);
            }
        }
    }

    /**
     * Reads selectedComment, which CommentItemClickListener sets before the action dialog can lead
     * to a DISCUSS_REPLAY event.
     */
    private void submitComment(String commentContent) {
        CommentEntity comment = new CommentEntity();
        comment.type = selectedComment.type;
        // Type 3 targets video_id with user_id 0, and type 4 targets the comment's own id and its
        // add_user_id. Any other type leaves comment_id and user_id as the new CommentEntity holds
        // them.
        if (selectedComment.type == 3) {
            comment.comment_id = selectedComment.video_id;
            comment.user_id = 0;

        } else if (selectedComment.type == 4) {
            comment.comment_id = selectedComment.id;
            comment.user_id = selectedComment.add_user_id;

        }
        // parent_id takes video_id whatever the type.
        comment.parent_id =  selectedComment.video_id;
        comment.user_nick_name = selectedComment.user_nick_name;
        comment.book_id = selectedComment.book_id;
        comment.trick_id = selectedComment.trick_id;
        comment.content = commentContent;
        // Loading stays visible until a request callback calls hideLoading; on success a toast is
        // shown and the reply dialog is dismissed.
        executeWithLoading(RequestFactory.create(
                ApiRequestCodes.ME_SUBMIT_COMMENT, comment), this);
    }

    private void submitReport(long commentId, int type, String content) {
        ReportEntity commentReport = new ReportEntity();
        // type is 1 for every report sent from this list; reason_type is the caller's value, which
        // onEventMainThread passes as 1 to 5.
        commentReport.type = 1;
        commentReport.reason_type = type;
        commentReport.object_id = commentId;
        commentReport.content = content;
        executeWithLoading(RequestFactory.create(
                ApiRequestCodes.ME_SUBMIT_REPORT, commentReport), this);
    }

    @Override
    public void setListeners() {
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
    }

    @Override
    public void loadData() {
        loadLocalComments();
        // Also stores false under PreferenceUtil.newCommentKey() on every load from the store, so
        // each refreshData call does this too.
        PreferenceUtil.saveBoolean(getActivity(), PreferenceUtil.newCommentKey(), false);
    }

    /**
     * MeNoticeMainActivity calls this on every resume: the list is read again from the store,
     * which the comment service fills. Before the view exists there is nothing to reload.
     */
    public void refreshData() {
        if (rootView != null) {
            // Cleared first because loadLocalComments appends; without it each call would add the
            // same page again.
            comments.clear();
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.state_retry:
            case R.id.aphone_retry_view:
                // Retry always goes to the server and uses the same cursor rule as a pull-down.
                requestComments(true);
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each event posted while the fragment is
     * registered; only DiscussEvent actions lead to any work here.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DiscussEvent) {
            DiscussEvent commentEvent = (DiscussEvent) event;
            switch (commentEvent.action) {
                case DISCUSS_REPLAY_DIALOG:
                    // The dialog is built once, with the nickname current at that time;
                    // showWithHint passes the nickname of the comment selected now, because the
                    // same instance serves every comment.
                    if (replyDialog == null) {
                        replyDialog = ReplyDialog.newInstance(selectedComment.user_nick_name);
                    }
                    replyDialog.showWithHint(selectedComment.user_nick_name, getActivity());
                    break;
                case DISCUSS_REPLAY:
                    submitComment(commentEvent.content);
                    break;

                case DISCUSS_REPORT_DIALOG:
                    if (reportDialog == null) {
                        reportDialog = ReportDialog.newInstance();
                    }
                    reportDialog.show(getActivity());
                    break;
                case DISCUSS_REPORT_POLITY:
                    // The four fixed reasons send reason_type 1 to 4, each with its text from
                    // string resources; the free-text reason further down sends 5 with the text
                    // the user typed.
                    submitReport(selectedComment.id, 1, getResources().getString(R.string.report_txt_polity));
                    break;
                case DISCUSS_REPORT_YELLOW:
                    submitReport(selectedComment.id, 2, getResources().getString(R.string.report_txt_yellow));
                    break;
                case DISCUSS_REPORT_ADVERTISE:
                    submitReport(selectedComment.id, 3, getResources().getString(R.string.report_txt_advertise));
                    break;
                case DISCUSS_REPORT_ATTACK:
                    submitReport(selectedComment.id, 4, getResources().getString(R.string.report_txt_attack));
                    break;
                case DISCUSS_REPORT_OTHER_DIAOLOG:
                    if (reportOtherDialog == null) {
                        reportOtherDialog = ReportOtherDialog.newInstance();
                    }
                    reportOtherDialog.show(getActivity());
                    break;
                case DISCUSS_REPORT_OTHER:
                    submitReport(selectedComment.id, 5, commentEvent.content);
                    break;
            }
        } else if (event instanceof UserUpdateEvent) {
            UserUpdateEvent userEvent = (UserUpdateEvent) event;
            switch (userEvent.type) {

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the register(this) call made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}

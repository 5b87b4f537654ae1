/*
 * Shows and pages the comments on one video, and lets the user post comments, reply to a comment
 * and report one. The first page comes from request 121 and later pages from request 122, keyed by
 * the last comment's add_time; pull-to-refresh reloads page one. Dialog actions arrive as
 * DiscussEvent posts on the EventBus and lead to sending (123) or reporting (124). commentType and
 * currentComment carry state from the event that opens a dialog to the one that submits it. All
 * replies meet in onRequestSucceeded and onRequestFailed, which switch on the request code.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.entity.CommentEntity;
import com.pelbelor.qiaokao.aphone.entity.ReportEntity;
import com.pelbelor.qiaokao.aphone.event.DiscussEvent;
import com.pelbelor.qiaokao.aphone.fragment.dialog.ReplyDialog;
import com.pelbelor.qiaokao.aphone.fragment.dialog.ReportDialog;
import com.pelbelor.qiaokao.aphone.fragment.dialog.ReportOtherDialog;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.OnRefreshListener;
import com.pelbelor.refresh.autoload.PullToRefreshLayout;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

/**
 * Descripiton:课外辅导评论
 */

public class TutorCommentActivity extends RequestActivity implements OnRefreshListener, OnLoadListener, RequestListener {

    @ViewInject(R.id.backView)
    private ImageView backView;
    @ViewInject(R.id.refresh_view)
    private PullToRefreshLayout refreshLayout;
    @ViewInject(R.id.listview)
    private PullableListView listView;
    @ViewInject(R.id.input_edit)
    private EditText inputEdit;
    @ViewInject(R.id.send_button)
    private Button sendButton;

    /**
     * Holds the page's loading, empty and content states.
     */
    private StateViewHolder pageStateHelper;

    /**
     * Dialogs are created on first use and reused afterwards; they can still be null when a reply
     * arrives, hence the null checks before dismissing.
     */
    private ReplyDialog replyDialog;
    private ReportDialog reportDialog;
    private ReportOtherDialog reportOtherDialog;

    /**
     * Comment the next send refers to: its id, author, video and nick name feed the outgoing
     * entity. A fresh entity is put here for each top-level send.
     */
    BeCommentEntity currentComment;
    /**
     * Comments in display order: newly sent ones are inserted at index 0, and paged ones are
     * appended at the end.
     */
    ArrayList<BeCommentEntity> comments = new ArrayList<>();
    private CommentAdapter commentAdapter = new CommentAdapter(this);

    /**
     * These defaults match the ones initData uses when an extra is missing.
     */
    private long videoId = 1;
    private long bookId = 0;
    private int trickId = 0;
    /**
     * True while the first load or a retry is pending; it tells a failed 121 apart from a failed
     * pull-to-refresh.
     */
    private boolean loading = true;
    /**
     * 3 sends a comment against videoId, and 4 sends a reply against currentComment's id; it is
     * set before each send.
     */
    private int commentType = 3;

    /**
     * Starts the screen; initData reads the three extras back under the same keys.
     */
    public static void start(Context context,long videoId,long bookId,int trickId){
        Intent intent = new Intent(context,TutorCommentActivity.class);
        intent.putExtra("VIDEO_ID",videoId);
        intent.putExtra("BOOK_ID",bookId);
        intent.putExtra("TRICK_ID",trickId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ViewUtils.inject(this);
        // Registered here and unregistered in onDestroy, so events are received only while the
        // activity exists.
        EventBus.getDefault().register(this);
        pageStateHelper = StateViewHolder.create(this);
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * merge appends a page; otherwise the list is replaced. A null or empty list leaves the
     * current comments unchanged, so an empty refresh keeps what is shown.
     */
    private void addComments(List<BeCommentEntity> commentList, boolean merge) {
        if (commentList != null && commentList.size() > 0) {
            if (merge) {
                comments.addAll(commentList);
            } else {
                comments.clear();
                comments.addAll(commentList);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    private void loadLatestComments() {
        // Integer.MAX_VALUE as the cursor asks for the newest page.
        execute(RequestFactory.create(121, Integer.MAX_VALUE, videoId), this);
    }

    /**
     * Builds the comment from commentType and currentComment, which must be non-null here. Type
     * values other than 3 and 4 leave comment_id and user_id unset.
     */
    private void sendComment(String content) {
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.type = commentType;
        if (commentType == 3) {
            commentEntity.comment_id = videoId;
            commentEntity.user_id = 0;
        } else if (commentType == 4) {
            commentEntity.comment_id = currentComment.id;
            commentEntity.user_id = currentComment.add_user_id;
        }
        // For a top-level send, onClick sets video_id to videoId and the nick name to an empty
        // string, so parent_id is the video itself.
        commentEntity.parent_id = currentComment.video_id;
        commentEntity.user_nick_name = currentComment.user_nick_name;
        commentEntity.book_id = bookId;
        commentEntity.trick_id = trickId;
        commentEntity.content = content;
        submit(RequestFactory.create(123, commentEntity), this);
    }

    /**
     * Reports a comment as type 1 with a reason code. onEventMainThread passes 1 to 4 for the
     * fixed reasons, and 5 together with the user's text.
     */
    private void reportComment(long cid, int reportReason, String reasonExtra) {
        ReportEntity reportEntity = new ReportEntity();
        reportEntity.type = 1;
        reportEntity.reason_type = reportReason;
        reportEntity.object_id = cid;
        reportEntity.content = reasonExtra;
        submit(RequestFactory.create(124, reportEntity), this);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        loadLatestComments();
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // With comments shown, the next page starts from the last one's add_time; with none, page
        // one is requested instead.
        if (comments.size() > 0) {
            execute(RequestFactory.create(122, comments.get(comments.size() - 1).add_time, videoId), this);
        } else {
            execute(RequestFactory.create(121, Integer.MAX_VALUE, videoId), this);
        }
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoading();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle bundle, BaseResult baseResult) {
        // Unsuccessful server results are routed through onRequestFailed with the server's
        // message.
        if (((PocRequest) baseResult).isSuccess()) {
            switch (request.getWhat()) {
                case 121:
                    List<BeCommentEntity> commentList = (List<BeCommentEntity>) baseResult.getData();
                    addComments(commentList, false);
                    refreshLayout.finishRefresh(0);
                    // Pull-to-refresh stays disabled from initData until the first successful
                    // page.
                    refreshLayout.setRefreshEnabled(true);
                    listView.setHasMoreData(true);
                    loading = false;
                    // If the reply was empty and nothing was shown before, the list is still empty
                    // and the empty state appears.
                    pageStateHelper.showEmptyIfEmpty(comments, "暂无评论数据");
                    break;
                case 122:
                    List<BeCommentEntity> moreComments = (List<BeCommentEntity>) baseResult.getData();
                    if (moreComments != null && moreComments.size() > 0) {
                        addComments(moreComments, true);
                    } else {
                        listView.setHasMoreData(false);
                    }
                    listView.finishLoading(0);
                    break;
                case 123:
                    // The created comment goes to the top. The input box is cleared only for a
                    // top-level comment (type 3), since a reply's text comes from the
                    // DISCUSS_REPLAY event, not from inputEdit.
                    BeCommentEntity beComment = (BeCommentEntity) baseResult.getData();
                    if (beComment != null) {
                        comments.add(0, beComment);
                        commentAdapter.notifyDataSetChanged();
                    }
                    if (beComment != null && beComment.type == 3) {
                        inputEdit.setText("");
                    }
                    // The toast and the dialog dismissal run even when the reply carried no
                    // comment.
                    showToast("评论成功");
                    if (replyDialog != null)
                        replyDialog.dismissDialog();
                    pageStateHelper.showEmptyIfEmpty(comments, "暂无评论数据");
                    break;
                case 124:
                    showToast("举报成功");
                    if (reportDialog != null)
                        reportDialog.dismissDialog();
                    if (reportOtherDialog != null)
                        reportOtherDialog.dismissDialog();
                    break;
            }
        } else {
            onRequestFailed(request, baseResult.getMessage(), null);
        }
        hideLoading();
    }

    @Override
    public void onRequestFailed(Request request, String s, Exception e) {
        hideLoading();
        switch (request.getWhat()) {
            case 121:
                // A failed first load or retry switches the loading state to content, while a
                // failed pull-to-refresh ends the refresh with 1.
                if (loading) {
                    pageStateHelper.showContent();
                    loading = false;
                } else
                    refreshLayout.finishRefresh(1);
                break;
            case 122:
                listView.finishLoading(1);
                break;
            default:
                // Failed sends and reports (123, 124) reach here and show the message.
                showToast(s);
                break;
        }
    }

    @Override
    public void initData() {
        videoId = getIntent().getLongExtra("VIDEO_ID",1);
        bookId = getIntent().getLongExtra("BOOK_ID",0);
        trickId = getIntent().getIntExtra("TRICK_ID",0);
        listView.setAdapter(commentAdapter);
        // Set before the request so that a failure is treated as a first-load failure.
        loading = true;
        pageStateHelper.showLoading();
        execute(RequestFactory.create(121, Integer.MAX_VALUE, videoId), this);
        refreshLayout.setRefreshEnabled(false);
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        sendButton.setOnClickListener(this);
    }

    /**
     * EventBus delivers each posted event here on the main thread, and only DiscussEvent is
     * handled. Opening the reply dialog sets commentType to 4, so the later DISCUSS_REPLAY sends a
     * reply to currentComment; the send button sets it back to 3.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DiscussEvent) {
            DiscussEvent discussEvent = (DiscussEvent) event;
            switch (discussEvent.action) {
                case DISCUSS_REPLAY_DIALOG:
                    commentType = 4;
                    if (replyDialog == null)
                        replyDialog = ReplyDialog.newInstance(currentComment.user_nick_name);
                    replyDialog.showWithHint(currentComment.user_nick_name, this);
                    break;
                case DISCUSS_REPLAY:
                    sendComment(discussEvent.content);
                    break;
                case DISCUSS_REPORT_DIALOG:
                    if (reportDialog == null)
                        reportDialog = ReportDialog.newInstance();
                    reportDialog.showDialog(this);
                    break;
                case DISCUSS_REPORT_POLITY:
                    // Each fixed report action maps to its own reason code with no extra text, and
                    // every report acts on currentComment.
                    reportComment(currentComment.id, 1, "");
                    break;
                case DISCUSS_REPORT_YELLOW:
                    reportComment(currentComment.id, 2, "");
                    break;
                case DISCUSS_REPORT_ADVERTISE:
                    reportComment(currentComment.id, 3, "");
                    break;
                case DISCUSS_REPORT_ATTACK:
                    reportComment(currentComment.id, 4, "");
                    break;
                case DISCUSS_REPORT_OTHER_DIAOLOG:
                    if (reportOtherDialog == null)
                        reportOtherDialog = ReportOtherDialog.newInstance();
                    reportOtherDialog.showDialog(this);
                    break;
                case DISCUSS_REPORT_OTHER:
                    // Only the free-form report carries the user's text, as reason 5.
                    reportComment(currentComment.id, 5, discussEvent.content);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.retry_view:
                execute(RequestFactory.create(121, Integer.MAX_VALUE, videoId), this);
                // A retry counts as a first load, so if it fails, content is restored instead of a
                // refresh being finished.
                loading = true;
                pageStateHelper.showLoading();
                break;
            case R.id.send_button:
                commentType = 3;
                // Trimming makes whitespace-only input count as empty, so nothing is sent.
                String content = inputEdit.getText().toString().trim();
                if ("".equals(content)) {
                    showToast("评论不能为空");
                } else {
                    // A fresh target entity gives sendComment the video as parent and an empty
                    // nick name for a top-level comment.
                    currentComment = new BeCommentEntity();
                    currentComment.book_id = bookId;
                    currentComment.trick_id = trickId;
                    currentComment.type = 3;
                    currentComment.video_id = videoId;
                    currentComment.user_nick_name = "";
                    sendComment(content);
                }
                break;
        }
    }
}

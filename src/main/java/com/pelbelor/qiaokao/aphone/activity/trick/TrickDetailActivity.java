/*
 * Shows one trick and plays its question videos. launch puts the trick's id, names and cover into
 * the intent; onCreate binds views, and initData reads the intent, sets up the header and
 * ChapterAdapter, shows a loading state and submits request 139, whose success stores trickInfo,
 * fills the header and refreshes the list. Tapping a question that has a video goes through
 * selectQuestion and loadVideo, which either plays a finished local download or chains requests
 * 136 and 129 to get video details and its file list before starting TutorPlayActivity.
 * currentQuestion carries the chosen question across these asynchronous steps.
 */
package com.pelbelor.qiaokao.aphone.activity.trick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.database.VideoDao;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.entity.TrickInfoEntity;
import com.pelbelor.qiaokao.aphone.entity.TrickQuestion;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

/**
 * 秘籍详情
 */
public class TrickDetailActivity extends RequestActivity implements RequestListener {

    private String 					seriesName;
    private String 					coverThumbUrl;
    /**
     * Switches the screen between loading, empty and content states around request 139.
     */
    private StateViewHolder 		loadingHelper;
    ChapterAdapter 					chapterAdapter;
    /**
     * 秘籍id
     */
    private int 					trickId = 0;
    /**
     * 秘籍名称
     */
    String 							trickName = "";
    private long 					coverThumb;
    /**
     * Set by selectQuestion and read again in loadVideo and when replies to 136 and 129 arrive.
     */
    private TrickQuestion 			currentQuestion;
    @ViewInject(R.id.back_button)
    private ImageView 				backButton;
    /**
     * 秘籍基本信息
     */
    TrickInfoEntity 				trickInfo;
    /**
     * list
     */
    @ViewInject(R.id.chapter_list)
    ExpandableListView 				chapterList;

    private HeaderViewHolder 		header;
    /**
     * 基础信息
     */
    private View 					headerView;

    /**
     * 开始
     * @param context
     * @param trickId
     * @param trickName
     * @param seriesName
     * @param coverId
     * @param coverUrl
     */
    public static void launch(Context context, int trickId, String trickName, String seriesName, long coverId, String coverUrl) {
        // These extra keys must match the ones initData reads back.
        Intent intent = new Intent(context, TrickDetailActivity.class);
        intent.putExtra("TRICK_ID", trickId);
        intent.putExtra("TRICK_NAME", trickName);
        intent.putExtra("COVER_THUM_IMAGE", coverId);
        intent.putExtra("COVER_THUM_IMAGE_URL", coverUrl);
        intent.putExtra("TRICK_SERIES_NAME", seriesName);
        context.startActivity(intent);
    }

    /**
     * 播放题目对应的视频
     *
     * @param video
     * @param files
     */
    private void playVideo(VideoEntity video, List<ResourceFileEn> files) {
        // files is null when a finished local download is played, and the list returned by request
        // 129 otherwise.
        TutorPlayActivity.start(this, video, files);
    }

    /**
     * 初始化HEAD
     */
    private void initHeader() {
        // The header is inflated hidden and added before initData calls setAdapter, the order
        // older platform versions need for list headers; it stays hidden until trick info arrives.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_trick_header, null);
        headerView.setVisibility(View.GONE);
        header = new HeaderViewHolder(this);
        ViewUtils.inject(header, headerView);
        chapterList.addHeaderView(headerView);
    }
    


    /**
     * 选择视频
     *
     * @param name
     */
    public void selectQuestion(TrickQuestion question, String name) {
        // A question whose video_id is 0 is remembered but starts no loading.
        currentQuestion = question;
        if (question.video_id != 0) {
            loadVideo();
        }
    }

    /**
     * 加载视频
     */
    public void loadVideo() {
        // With no local record, request 136 is sent with the video id and the logged-in user's
        // school id; a record with downFinish 1 plays at once with no file list; any other record
        // goes straight to request 129.
        VideoEntity videoEn = VideoDao.getInstance().findByVideoId(currentQuestion.video_id);
        if (videoEn == null) {
            executeRequest(RequestFactory.create(136, currentQuestion.video_id, OwnApplication.getLoginUser().school_id), this);
        } else if (videoEn.downFinish == 1) {
            playVideo(videoEn, null);
        } else {
            executeRequest(RequestFactory.create(129, 0L, currentQuestion.video_id), this);
        }
    }

    @Override
    public void onRequestCancelled(final Request request) { }

    @Override
    public void onRequestSucceeded(final Request request, final Bundle resultData, final BaseResult baseResult) {
        // The cast expects every result delivered to this listener to be a PocRequest.
        PocRequest result = (PocRequest) baseResult;
        if (result.isSuccess()) {
            switch (request.getWhat()) {
                // A returned entity is saved locally before 129 is sent, so the 129 branch can
                // find it by video id; a DbException is printed and 129 is then not sent.
                case 136:
                    VideoEntity videoEn = (VideoEntity) baseResult.getData();
                    try {
                        if (videoEn != null) {
                            VideoDao.getInstance().saveOrUpdate(videoEn);
                            executeRequest(RequestFactory.create(129, 0L, currentQuestion.video_id), this);
                        } else {
                            StorageUtils.showToast(this, "视频播放信息获取失败！");
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                case 129:// 视频播放列表
                    List<ResourceFileEn> resourceFileEns = (List<ResourceFileEn>) baseResult.getData();
                    // The video is read back from the database, where it was either already stored
                    // or saved by the 136 branch.
                    VideoEntity video = VideoDao.getInstance().findByVideoId(currentQuestion.video_id);
                    playVideo(video, resourceFileEns);
                    break;
                case 139:
                    // trickInfo stays null until this succeeds, and ChapterAdapter treats null as
                    // an empty list; with no info, the loading helper is given the empty message.
                    trickInfo = (TrickInfoEntity) result.getData();
                    if ( trickInfo != null) {
                        header.content.setText( trickInfo.content);
                        headerView.setVisibility(View.VISIBLE);
                        chapterAdapter.notifyDataSetChanged();
                    }
                    loadingHelper.showEmptyIfNull( trickInfo, "秘籍不见了");
                    break;
            }
        } else {
            // A non-success result is routed through onRequestFailed with the server's message, so
            // both failure paths share the same handling.
            onRequestFailed( request, baseResult.getMessage(), null);
        }
        hideLoadingDialog();
    }

    @Override
    public void onRequestFailed(final Request request, String msg, final Exception exception) {
        hideLoadingDialog();
        // A failed 139 only switches to the content state; any other failed request shows msg as a
        // toast.
        switch (request.getWhat()) {
            case 139:
                loadingHelper.showContent();
                break;
            default:
                toast(msg);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trick);
        // Injection must come before initData, which uses chapterList and backButton.
        ViewUtils.inject(this);
        loadingHelper = StateViewHolder.create( this);
        initData();
        initEvents();
    }

    @Override
    public void initData() {
        initHeader();
        trickId = getIntent().getIntExtra("TRICK_ID", 0);
        trickName = getIntent().getStringExtra("TRICK_NAME");
        seriesName = getIntent().getStringExtra("TRICK_SERIES_NAME");
        coverThumb = getIntent().getLongExtra("COVER_THUM_IMAGE", 0L);
        coverThumbUrl = getIntent().getStringExtra("COVER_THUM_IMAGE_URL");
        // The header text collapses to three lines; its expand controls are looked up with the
        // activity's findViewById.
        header.content.setExpendMaxLines(3);
        header.content.setExpendClickView( findViewById(R.id.expend_text_layout));
        header.content.setExpendWordView((TextView) findViewById(R.id.expend_text_word));
        header.trickName.setText( trickName);
        header.seriesName.setText( seriesName);
        chapterAdapter = new ChapterAdapter( this);
        chapterList.setAdapter(chapterAdapter);
        loadingHelper.showLoadingMessage("秘籍传送中...");
        submitRequest(RequestFactory.create(139, trickId), this);
    }

    @Override
    public void initEvents() {
        // The activity itself is the click listener, and onClick dispatches on the view id.
        backButton.setOnClickListener(this);
        chapterList.setOnGroupExpandListener(new CollapseOtherGroupsListener(this));
    }

    @Override
    public void onClick(View v) {
        switch ( v.getId()) {
            case R.id.back_button:
                finish();
                break;
            // Retry sends request 139 again and shows the loading state again.
            case R.id.aphone_retry_view:
                // 重新加载
                submitRequest(RequestFactory.create(139, trickId), this);
                loadingHelper.showLoadingMessage("秘籍传送中...");
                break;
        }
    }
}

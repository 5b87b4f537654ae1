/*
 * Plays a tutor video on one screen by driving a drawing view, a drag view and an audio track from
 * a shared millisecond position, and wraps it with rating, comment, favourite, share, ad and
 * teacher links. The static start method records the video and either opens the screen or first
 * runs a download dialog. onCreate then injects views, loads cached rating data and layout sizes,
 * and sends the detail request and, for published videos, the ad request. Play, pause, reset and
 * seek move the activity between PlayState values and start, stop or clear the three players
 * together. PlayEvents from the event bus feed the seek bar and time label, and end-of-play or
 * seek-stop events rewind to zero. Server replies reach onRequestSucceeded, which caches results
 * through the DAOs and, for rating, chains the options request, the video's ratings request and
 * the rating dialog.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.activity.store.WebviewNotitleActivity;
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.database.LearningRecordDao;
import com.pelbelor.qiaokao.aphone.database.MarkStarDao;
import com.pelbelor.qiaokao.aphone.database.TutorBezierVideoDao;
import com.pelbelor.qiaokao.aphone.database.VideoDao;
import com.pelbelor.qiaokao.aphone.c.LoadingDialogFragment;
import com.pelbelor.qiaokao.aphone.c.MarkStarDialog;
import com.pelbelor.qiaokao.aphone.download.ResourceDownloadDialog;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;
import com.pelbelor.qiaokao.aphone.entity.ResourceFileEn;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerShowEntity;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierVideoEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.entity.WatchVideoEntity;
import com.pelbelor.qiaokao.aphone.event.PaintEvent;
import com.pelbelor.qiaokao.aphone.event.PaintEventType;
import com.pelbelor.qiaokao.aphone.event.PlayEvent;
import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorBezierPlayView;
import com.pelbelor.qiaokao.aphone.fragment.tutor.TutorDragPlayView;
import com.pelbelor.qiaokao.aphone.helper.AudioPlayer;
import com.pelbelor.qiaokao.aphone.helper.ShareHelper;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.b.ScaleUtils;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

/**
 * Implements RequestListener so that each request this screen sends reports back to
 * onRequestSucceeded or onRequestFailed on this same activity.
 */
public class TutorPlayActivity extends RequestActivity implements RequestListener {
    @ViewInject(R.id.control_panel_layout)
    LinearLayout controlPanel;
    @ViewInject(R.id.current_time_text)
    TextView currentTimeText;
    @ViewInject(R.id.seek_bar)
    private SeekBar seekBar;
    @ViewInject(R.id.total_time_text)
    private TextView totalTimeText;
    @ViewInject(R.id.gesture_hint)
    private ImageView gestureHint;
    @ViewInject(R.id.video_title_text)
    private TextView videoTitleText;

    @ViewInject(R.id.answer_image)
    private ImageView answerImage;
    @ViewInject(R.id.back_button)
    private LinearLayout backButton;
    @ViewInject(R.id.score_button)
    private LinearLayout scoreButton;
    @ViewInject(R.id.comment_button)
    private LinearLayout commentButton;
    @ViewInject(R.id.favorite_button)
    private LinearLayout favoriteButton;
    @ViewInject(R.id.share_button)
    private LinearLayout shareButton;
    @ViewInject(R.id.teacher_entry_layout)
    private LinearLayout teacherEntry;
    @ViewInject(R.id.teacher_avatar_image)
    private ImageView teacherImage;

    @ViewInject(R.id.ad_layout)
    private LinearLayout adLayout;
    @ViewInject(R.id.ad_image)
    private ImageView adImage;
    @ViewInject(R.id.add_user_name_text)
    private TextView addUserNameText;
    @ViewInject(R.id.upload_rating_bar)
    private RatingBar ratingBar;
    @ViewInject(R.id.cover_image)
    private ImageView coverImage;
    @ViewInject(R.id.teacher_avatar_image)
    private ImageView avatarImage;

    /**
     * Both play views receive this activity in initData, and they are started, stopped and cleared
     * together with the audio player.
     */
    @ViewInject(R.id.image_bezier_view)
    private TutorBezierPlayView bezierPlayView;
    @ViewInject(R.id.image_drag_view)
    private TutorDragPlayView dragPlayView;

    @ViewInject(R.id.start_play_button_layout)
    private LinearLayout playButtonLayout;
    @ViewInject(R.id.start_play_button)
    private ImageView playButton;
    @ViewInject(R.id.pause_button)
    private ImageView pauseButton;
    @ViewInject(R.id.start_play_word)
    private TextView playWord;
    @ViewInject(R.id.pause_word)
    private TextView pauseWord;

    @ViewInject(R.id.ad_text)
    private TextView adTextView;
    private List<TutorAnswerShowEntity> answerShows = new ArrayList<TutorAnswerShowEntity>();

    /**
     * Current playback state; in this class only pausePlayback and resetPlayback assign it, and it
     * is package-visible.
     */
    PlayState state = PlayState.INIT;
    /**
     * Captured in onPause, so onResume restarts only a video that was playing when the screen
     * left, not one the user had already paused.
     */
    private PlayState lastState = PlayState.INIT;
    /**
     * Playback position in milliseconds, as formatDuration reads it; startPlayers resumes every
     * player from it, and the end-of-play path resets it to 0.
     */
    private int position = 0;

    /**
     * Read by onEventMainThread: SEEKING drops progress events, SEEK_UP drops one and returns to
     * INIT, and SEEK_STOP rewinds; beginPlayback sets it back to INIT.
     */
    SeekState seekState = SeekState.INIT;
    /**
     * 点击计时戳
     */
    private long lastClickTime = 0;

    long lastTouchTime = 0;
    long touchInterval = 0;
    /**
     * Delay in milliseconds before hideControlsTask runs; each scheduleHideControls call restarts
     * this 5 second countdown.
     */
    private static final long HIDE_CONTROLS_DELAY = 5000;


    private VideoEntity video;
    /**
     * Rating options shared by every video, loaded from MarkStarDao in initData and replaced by
     * request 131; an empty or null list makes the score button fetch them.
     */
    private List<MarkStarEntity> allMarkStars;
    /**
     * This video's ratings, loaded by video id and replaced by request 132; when empty or null,
     * the score button fetches them before the dialog opens.
     */
    private List<MarkStarEntity> videoMarkStars;
    private MarkStarDao markStarDao;
    /**
     * Filled by request 130 and null until then, or for good when that request is never sent, so
     * the ad and teacher clicks do nothing in that case.
     */
    private WatchVideoEntity watchVideo;
    /**
     * Makes the gesture hint appear on the first touch move only; resetPlayback sets it back to
     * true.
     */
    private boolean firstTouch = true;

    /**
     * Null until initHandlers runs, so scheduleHideControls and cancelHideControls must not be
     * called before initData.
     */
    private Handler handler = null;
    private Runnable hideControlsTask = null;
    public AudioPlayer audioPlayer;

    long lastPanelTapTime = 0;
    // 1: show the rating dialog, 2: load the video's ratings, 3: load the rating options
    private int scoreAction = 3;
    /**
     * Set when playback is rewound to zero, so later progress events cannot move the seek bar; any
     * tap on a play or pause control clears it.
     */
    private boolean seekPending = false;
    Handler progressHandler = new PlayHandler(this);

    /**
     * The video goes into the learning history first, so it is logged whether the screen opens now
     * or only after the download dialog.
     */
    public static void start(Activity activity, VideoEntity video, List<ResourceFileEn> resourceFiles) {
        Intent intent = new Intent();
        intent.putExtra("TUTOR_VIDEO_ENTITY", video);
        intent.setClass(activity, TutorPlayActivity.class);
        LearningRecordDao.getInstance().addVideoRecord(video);

        // Opens at once when downFinish is 1 or no resource list is given; otherwise the resources
        // are downloaded first and DownloadFinishCallback receives the prepared intent.
        if (video.downFinish == 1 || resourceFiles == null) {
            activity.startActivity(intent);
        } else {
            startDownload(intent, activity, video, resourceFiles);
        }
    }

    private static void startDownload(final Intent intent, final Activity activity, final VideoEntity video,
                                      final List<ResourceFileEn> items) {
        if (items != null) {
            // The dialog is shown through a cast to FragmentActivity, so the calling activity must
            // be one or the cast throws.
            ResourceDownloadDialog downloadDialog = ResourceDownloadDialog.getInstance(ResourceDownloadDialog.buildDownloadInfos(items, video),
                    true);
            downloadDialog.setListener(new DownloadFinishCallback(activity, intent, video));
            downloadDialog.show((FragmentActivity) activity);

        } else {
            StorageUtils.showToast(activity, "下载失败了，视频不见了");
        }
    }

    private void loadVideoFromIntent() {
        // Reads the entity that start stored under this key; every later step of initData
        // dereferences video, so the extra must be present.
        video = (VideoEntity) getIntent().getSerializableExtra("TUTOR_VIDEO_ENTITY");
    }

    private void initHandlers() {
        // A Handler created this way binds to the calling thread's looper, which is the main
        // thread when called from onCreate, so hideControlsTask runs there.
        handler = new Handler();
        hideControlsTask = new HideControlsRunnable(this);
    }

    private void requestVideoDetail() {
        // Asks for the video's details for the login user's school; onRequestSucceeded only stores
        // the returned VideoEntity through VideoDao and does not refresh this screen.
        executeLoadingRequest(RequestFactory.create(136, video.video_id,
                        OwnApplication.getLoginUser().school_id),
                this);
    }

    @Override
    public void initData() {
        // Handlers and the video are set up first because the rest of initData, and the listeners,
        // depend on handler and video.
        initHandlers();
        loadVideoFromIntent();
        markStarDao = MarkStarDao.getInstance();
        allMarkStars = markStarDao.getAll();
        videoMarkStars = markStarDao.findByVideo(video.video_id);
        videoTitleText.setText(video.video_path);
        DownloadImageLoader.getInstance(this).displayImage(coverImage, video.image_id, video.image_en_url);
        DownloadImageLoader.getInstance(this).displayImage(answerImage, video.answer_image_id,
                video.answer_image_en_url);
        DownloadImageLoader.getInstance(this).displayThumbnail(avatarImage, video.avatar_id, video.avatar_url);
        addUserNameText.setText(video.add_user_name);
        // star_value is divided by 100, so 450 shows as 4.5 stars.
        ratingBar.setRating(video.star_value / 100f);

        bezierPlayView.setActivity(this);
        dragPlayView.setActivity(this);

        ViewGroup.LayoutParams bezierLayoutParams = bezierPlayView.getLayoutParams();

        // Each view's height comes from an orientation-specific dimension passed through
        // ScaleUtils.scaleInt; the drag view below repeats the same choice.
        if (StorageUtils.isLandscape(this)) {
            bezierLayoutParams.height = ScaleUtils.scaleInt(StorageUtils.getDimension(context,
                    R.dimen.tutor_bezier_view_height_land));
        } else {
            bezierLayoutParams.height = ScaleUtils.scaleInt(StorageUtils.getDimension(context,
                    R.dimen.tutor_bezier_view_height_port));
        }
        bezierPlayView.setLayoutParams(bezierLayoutParams);

        ViewGroup.LayoutParams dragLayoutParams = dragPlayView.getLayoutParams();
        if (StorageUtils.isLandscape(this)) {
            dragLayoutParams.height = ScaleUtils.scaleInt(StorageUtils.getDimension(context,
                    R.dimen.tutor_drag_view_height_land));
        } else {
            dragLayoutParams.height = ScaleUtils.scaleInt(StorageUtils.getDimension(context,
                    R.dimen.tutor_drag_view_height_port));
        }
        dragPlayView.setLayoutParams(dragLayoutParams);

        audioPlayer = AudioPlayer.create(this, 10);

        // Default widths, kept when the video has no bezier record or the lookup throws.
        dragPlayView.setWidths(-2f, -2f);

        answerImage.setVisibility(View.GONE);
        controlPanel.setVisibility(View.VISIBLE);


        // Total time is in milliseconds, so 125000 is shown as 02:05.
        totalTimeText.setText(formatDuration((int) video.video_total_time));
        // The seek bar's maximum stops 200 ms short of the total; a 60000 ms video gives a maximum
        // of 59800.
        seekBar.setMax((int) video.video_total_time - 200);

        try {
            TutorBezierVideoEntity bezierVideo = TutorBezierVideoDao.getInstance(this, video.db_id).findFirst();
            if (bezierVideo != null) {
                // Each ratio is multiplied by the screen width in pixels before ScaleUtils.scale;
                // a ratio of 0.4 on a 1080 px screen gives 432.
                float kTopic = StorageUtils.getScreenWidth(this) * bezierVideo.kTopic;
                float kAnswer = StorageUtils.getScreenWidth(this) * bezierVideo.kAnswer;
                dragPlayView.setWidths(ScaleUtils.scale(kTopic), ScaleUtils.scale(kAnswer));
            }
        } catch (DbException e) {
            // A database error is only logged, leaving the default widths in place.
            e.printStackTrace();
        }
        // The ad and teacher request is sent only when upload, online_status and audit_status all
        // equal 1; its reply sets watchVideo.
        if (video.upload == 1 && video.online_status == 1 && video.audit_status == 1) {
            executeRequest(RequestFactory.create(130, video.video_id,
                            video.agency_id, video.book_id, video.trick_id),
                    this);
        }
        // Sent last and with the loading dialog; both requests report back to this activity.
        requestVideoDetail();
    }

    @Override
    public void initListeners() {
        // These buttons use this activity as their click listener and are told apart by view id in
        // onClick.
        playButtonLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        adLayout.setOnClickListener(this);
        teacherImage.setOnClickListener(this);
        teacherEntry.setOnClickListener(this);
        initSeekBar();
        dragPlayView.setOnClickListener(new PlayerClickListener(this));
    }

    public void hideControls() {
        // Only the animation is started here; any visibility change is left to the attached
        // listener.
        Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.controls_disappear);
        hideAnimation.setAnimationListener(new HideControlsAnimationListener(this));
        controlPanel.startAnimation(hideAnimation);
    }

    public void showControls() {
        Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.controls_appear);
        showAnimation.setAnimationListener(new ShowControlsAnimationListener(this));
        controlPanel.startAnimation(showAnimation);
    }

    public void initSeekBar() {
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    public void startPlayers() {
        // start delayed task to hide player controls
        scheduleHideControls();

        // The bezier record is looked up again on every start; with no record, or after a database
        // error, no audio plays and only the two views start.
        TutorBezierVideoEntity bezierVideo = null;
        try {
            bezierVideo = TutorBezierVideoDao.getInstance(this, video.db_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (bezierVideo != null) {
            // The audio file is read from a fixed folder on external storage, named by the video's
            // audio_id.
            String audioFilePath = StorageUtils.getSdCardPath() + "/qiaokaophone/tutor/audio/" + video.audio_id;
            audioPlayer.play(audioFilePath);
            // The audio seeks only for a positive position, so a fresh start at 0 plays from the
            // beginning.
            if (position > 0) {
                audioPlayer.seekTo(position);
            }
        }
        // Both views start from the same position and get the current state, keeping them in step
        // with the audio.
        bezierPlayView.startPlayback(video, position, state);
        dragPlayView.startPlayback(video, position, state);


    }

    public void pausePlayers() {
        // Views are stopped but not cleared, and the audio player is toggled rather than stopped
        // as in stopAndClearPlayers.
        bezierPlayView.stopPlayback();
        dragPlayView.stopThreads();
        audioPlayer.togglePlayback();
    }

    public void stopAndClearPlayers() {
        // cancel the scheduled task that hides the controls
        cancelHideControls();

        // Brings the control panel back when it is hidden, so the play button can be reached once
        // playback has stopped.
        if (!controlPanel.isShown()) {
            showControls();
        }

        bezierPlayView.stopAndClear();
        dragPlayView.cancelPlayback();
        audioPlayer.stop();
    }

    public void showLoadingSnapshot() {
        // The screenshot is stored in the dialog's static loadingImage before show, so it must be
        // assigned first.
        LoadingDialogFragment.loadingImage = UiUtils.captureScreen(this);
        LoadingDialogFragment.show(this);
    }

    public void beginPlayback() {
        // Nothing happens when already PLAYING; this method neither sets state to PLAYING nor
        // calls startPlayers, but it starts a ProgressThread bound to this activity.
        if (state != PlayState.PLAYING) {

            // Clears any leftover seek state so that progress events are handled again.
            seekState = SeekState.INIT;

            playButton.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            showPlayWords();

            // start updating
            ProgressThread progress = new ProgressThread(this);
            progress.start();
        }
    }

    // restarts the players from the new position while playing
    public void seekTo(int progress, boolean fromUser) {
        // Only calls with fromUser false move the position; calls with fromUser true change
        // nothing.
        if (!fromUser) {
            position = progress;
            if (state == PlayState.PLAYING) {
                // Stopping first clears the views and audio; startPlayers then restarts all three
                // from the new position and schedules the hide again.
                stopAndClearPlayers();
                if (!fromUser) {
                    startPlayers();
                }
            }
        }
    }

    /**
     * Integer division drops partial seconds: 125000 ms gives 2 minutes and 5 seconds, printed as
     * 02:05. Minutes are padded only below 10, so 6000000 ms prints as 100:00.
     */
    public String formatTime(int duration) {
        int min = (duration / 1000) / 60;
        int sec = (duration / 1000) % 60;
        String result = "";
        if (min < 10) {
            result += "0" + min;
        } else {
            result += min;
        }
        if (sec < 10) {
            result += ":0" + sec;
        } else {
            result += ":" + sec;
        }
        return result;
    }

    /**
     * Same conversion as formatTime; progress events use this one for the time label, so 59999 ms
     * prints as 00:59.
     */
    public String formatDuration(int duration) {
        int mi = (duration / 1000) / 60;
        int s = (duration / 1000) % 60;
        String result = "";
        if (mi < 10) {
            result += "0" + mi;
        } else {
            result += mi;
        }
        if (s < 10) {
            result += ":0" + s;
        } else {
            result += ":" + s;
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        // The timestamp is updated on every click, whatever the view, so a play or pause tap
        // within 200 ms of any earlier click is ignored.
        long curClickTime = System.currentTimeMillis();
        long timeInterval = curClickTime - lastClickTime;
        lastClickTime = curClickTime;
        switch (v.getId()) {
            case R.id.start_play_button_layout:
            case R.id.start_play_button:
            case R.id.pause_button:
                // Clearing seekPending lets progress events update the seek bar again, even when
                // this tap is dropped as too quick.
                seekPending = false;
                if (timeInterval > 200) {
                    if (state == PlayState.PLAYING) {
                        pausePlayback();
                    } else {
                        beginPlayback();
                    }
                }
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.score_button:
                if (checkUploaded("评分")) {
                    // With no cached options only the options request is sent; its reply then
                    // requests this video's ratings, and that reply opens the dialog.
                    if (allMarkStars == null || allMarkStars.size() == 0) {
                        scoreAction = 3;
                        executeLoadingRequest(RequestFactory.create(131), this);
                    } else if (videoMarkStars == null || videoMarkStars.size() == 0) {
                        // Options are cached but this video's ratings are not, so both are
                        // requested; scoreAction 2 keeps the options reply from sending a second
                        // ratings request.
                        scoreAction = 2;
                        executeRequest(RequestFactory.create(131), this);
                        executeLoadingRequest(RequestFactory.create(132, video.video_id), this);
                    } else {
                        // Both lists are cached, so the dialog opens without any request.
                        scoreAction = 1;
                        MarkStarDialog markStarDialog = MarkStarDialog.newInstance(video.video_id, video.add_user_id,
                                allMarkStars, videoMarkStars);
                        markStarDialog.show(this);
                    }
                }
                break;
            case R.id.comment_button:
                // Comment, favourite and share each pass through checkUploaded, which blocks them
                // for a video whose upload flag is 0.
                if (checkUploaded("评论")) {
                    TutorCommentActivity.start(this, video.video_id, video.book_id, video.trick_id);
                }
                break;
            case R.id.favorite_button:
                if (checkUploaded("收藏")) {
                    CollectionDao.getInstance().addVideoCollection(video);
                    toast("收藏成功");
                }
                break;
            case R.id.share_button:
                if (checkUploaded("分享")) {
                    ShareHelper.shareApp(this);
                }
                break;
            case R.id.ad_layout:
                // Ad and teacher links work only after request 130 has filled watchVideo with a
                // non-empty URL.
                if (watchVideo != null && !StorageUtils.isEmpty(watchVideo.link_url)) {
                    AdvertiseActivity.start(this, watchVideo.ad_text, watchVideo.link_url);
                }
                break;
            case R.id.teacher_avatar_image:
            case R.id.teacher_entry_layout:
                if (watchVideo != null && !StorageUtils.isEmpty(watchVideo.teacher_url)) {
                    WebviewNotitleActivity.start(this, watchVideo.teacher_url);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutor_play);
        ViewUtils.inject(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before initData so that events arrive from the start; greenrobot EventBus
        // delivers onEventMainThread on the main thread, and onDestroy unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the players if they are not in INIT, then frees this screen's audio player.
        resetPlayback();
        // Released after resetPlayback so the stop call there still reaches a live player.
        audioPlayer.mediaPlayer.release();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Object event) {
        // Touch-move paint events pass the finger offset to the drag view; other paint event types
        // are ignored.
        if (event instanceof PaintEvent) {
            PaintEvent e = (PaintEvent) event;
            if (e.getType() == PaintEventType.TOUCH_MOVE) {
                if (firstTouch) {
                    firstTouch = false;
                    gestureHint.setVisibility(View.VISIBLE);
                }
                dragPlayView.setDragOffset(e.getX(), e.getY());
            }
        } else if (event instanceof PlayEvent) {
            PlayEvent e = (PlayEvent) event;
            // Progress events are dropped while seekState is SEEKING.
            if (seekState == SeekState.SEEKING) {
                return;
            } else if (seekState == SeekState.SEEK_UP) {
                seekState = SeekState.INIT;
            } else if (seekState == SeekState.SEEK_STOP || e.state == com.pelbelor.qiaokao.aphone.event.PlayState.PLAYCOMPLETE) {
                seekPending = true;
                seekBar.setProgress(0);
                position = 0;
                currentTimeText.setText(formatTime(0));
                resetPlayback();
            } else {
                // Progress is shown only when no loading dialog is up and no rewind is pending; an
                // event at 65000 ms shows 01:05 and moves the seek bar to 65000.
                if (!LoadingDialogFragment.isShowing && !seekPending) {
                    currentTimeText.setText(formatDuration(e.position));
                    position = e.position;
                    seekBar.setProgress(position);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The state is saved before pausing because pausePlayback changes it to PAUSE.
        lastState = state;
        if (state == PlayState.PLAYING) {
            pausePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when this screen's own onPause did the pausing, that is, when the state was
        // PLAYING at that moment.
        if (state == PlayState.PAUSE && lastState == PlayState.PLAYING) {
            beginPlayback();
        }
    }

    public void scheduleHideControls() {
        // Cancelling first keeps at most one hide task pending, so repeated calls push the hide
        // back instead of queueing several.
        cancelHideControls();
        handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
    }

    /** The play and pause words show with their buttons. */
    private void showPlayWords() {
        playWord.setVisibility(playButton.getVisibility());
        pauseWord.setVisibility(pauseButton.getVisibility());
    }

    public void cancelHideControls() {
        handler.removeCallbacks(hideControlsTask);
    }

    public void pausePlayback() {
        // Does nothing unless playing, so pausePlayers is never called twice for one playing
        // spell.
        if (state == PlayState.PLAYING) {
            cancelHideControls();
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            showPlayWords();

            pausePlayers();

            //save play state
            state = PlayState.PAUSE;
        }
    }

    /**
     * Returns true only when it stopped something; in INIT it does nothing and returns false, so
     * it can be called again, for example after a play-complete event and then from onDestroy.
     */
    public boolean resetPlayback() {
        boolean changed = false;
        if (state != PlayState.INIT) {
            stopAndClearPlayers();
            gestureHint.setVisibility(View.GONE);
            firstTouch = true;
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setVisibility(View.GONE);
            showPlayWords();
            //reset play state
            state = PlayState.INIT;
            changed = true;
        }
        return changed;
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result) {
        // The result is cast to PocRequest before isSuccess is read, so a result of any other type
        // throws here.
        PocRequest pocResult = (PocRequest) result;
        if (pocResult.isSuccess()) {
            switch (request.getWhat()) {
                case 136:
                    VideoEntity videoResult = (VideoEntity) result.getData();
                    if (videoResult != null) {
                        try {
                            VideoDao.getInstance().saveOrUpdate(videoResult);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 130:
                    // The ad panel appears only when an image URL is present; otherwise watchVideo
                    // is still kept for the teacher link.
                    watchVideo = (WatchVideoEntity) pocResult.getData();
                    if (watchVideo != null && !StorageUtils.isEmpty(watchVideo.image_url)) {
                        adLayout.setVisibility(View.VISIBLE);
                        DownloadImageLoader.getInstance(this).displayThumbnail(adImage, watchVideo.image_id, watchVideo.image_url);
                        adTextView.setText(watchVideo.ad_text);
                    }
                    break;
                case 131:
                    // The server list replaces the cached options: the table is cleared and
                    // refilled, and a database error is only logged, leaving allMarkStars updated
                    // in memory.
                    allMarkStars = (ArrayList<MarkStarEntity>) pocResult.getData();
                    try {
                        markStarDao.deleteAll();
                        markStarDao.saveAll(allMarkStars);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // For scoreAction 2 the ratings request was already sent, so only other
                    // actions chain request 132 here.
                    if (scoreAction != 2) {
                        if (allMarkStars == null || allMarkStars.size() == 0) {
                            StorageUtils.showToast(context, "未设置评分选项");
                        } else {
                            executeLoadingRequest(RequestFactory.create(132, video.video_id), this);
                        }
                    }
                    break;
                case 132:
                    videoMarkStars = (ArrayList<MarkStarEntity>) pocResult.getData();
                    if (videoMarkStars != null && videoMarkStars.size() != 0) {
                        // Each returned rating gets this video's id before saving, so findByVideo
                        // can match it on a later visit.
                        for (int i = 0; i < videoMarkStars.size(); i++) {
                            videoMarkStars.get(i).video_id = video.video_id;
                        }
                        try {
                            markStarDao.saveAll(videoMarkStars);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    // The dialog opens even when the list is empty or null, and it receives the
                    // list as is.
                    MarkStarDialog markStarDialog = MarkStarDialog.newInstance(video.video_id, video.add_user_id,
                            allMarkStars, videoMarkStars);
                    markStarDialog.show(this);
                    break;
            }
        } else {
            // A reply whose isSuccess is false shows the no-connection string; hideLoadingDialog
            // below runs in both cases.
            StorageUtils.showToast(this, getString(R.string.no_coon));
        }
        hideLoadingDialog();
    }

    public boolean checkUploaded(String action) {
        // Any value other than 0 counts as uploaded; for 0 the toast names the blocked action,
        // such as 评分 for rating.
        if (video.upload == 0) {
            StorageUtils.showToast(context, "视频还未上传哦，无法" + action);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestCancelled(Request request) {

    }

    @Override
    public void onRequestFailed(Request request, String failureMessage, Exception e) {
        // Hides the loading dialog opened by executeLoadingRequest and shows the failure message;
        // a score flow ends here without a dialog.
        hideLoadingDialog();
        toast(failureMessage);
    }
}

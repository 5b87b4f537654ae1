/*
 * Scrolls and positions the layers of a playback screen from recorded drag actions, and shows or
 * hides an answer image. startPlayback starts a DragActionThread, which replays actions through
 * playActions. Each action sets offsetY and posts code 0, so DragViewHandler calls requestLayout
 * and onLayout shifts the overlay, content and bottom bar by that offset. A separate AnswerThread
 * reads answerList and toggles answerImage through the same handler. The first layout pass finds
 * and sizes the children, and later passes only move them.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.PlayState;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.database.TutorAnswerShowDao;
import com.pelbelor.qiaokao.aphone.database.TutorBezierActionDao;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerShowEntity;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierActionEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.b.ScaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import zhl.common.utils.StorageUtils;

/**
 * D:手工层播放控制器
 */
public class TutorDragPlayView extends LinearLayout {

    VideoEntity video;
    private ImageView overlayImage;
    private View bottomBar;
    private LinearLayout contentLayout;
    ImageView answerImage;
    private ImageView leftImage;
    /**
     * Vertical shift set by playback and added to the top of the overlay, content layout and
     * bottom bar on each later layout pass.
     */
    private float offsetY;
    /**
     * Extra overlay shift set through setDragOffset; unlike offsetY, it moves only the overlay.
     */
    private int dragX;
    private int dragY;
    /**
     * True until the first onLayout, which looks up the child views; the methods that touch those
     * children need that pass to have run.
     */
    private boolean firstLayout = true;
    private int imageWidth = 0;
    private int scaledWidth = 0;
    private int layoutHeight;
    private int layoutWidth;
    private Thread actionThread = null;
    private Thread answerThread = null;
    private long playTime = 0;

    private TutorPlayActivity activity;
    private int topWidth = 0;
    private int bottomWidth = 0;
    private boolean layoutDone = false;
    private float scale = 1.0f;

    /**
     * Filled by DragActionThread before it starts AnswerThread, which then reads it.
     */
    List<TutorAnswerShowEntity> answerList = null;

    // 手工层状态进度跟随
    Handler uiHandler = new DragViewHandler(this);

    Context context;

    /**
     * 构造方法
     */
    public TutorDragPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (StorageUtils.isTablet(this.context)) {
            scaledWidth = ScaleUtils.scaleInt(StorageUtils.dipToPx(context,
                    StorageUtils.getDimensionSize(context, R.dimen.tutor_drag_height_with_comment)));
        } else {
            scaledWidth = ScaleUtils.scaleInt(StorageUtils.dipToPx(context,
                    StorageUtils.getDimensionSize(context, R.dimen.tutor_drag_height)));
        }

    }

    /**
     * At most 500 actions per query. Returns an empty list when the query throws.
     */
    public Vector<TutorBezierActionEntity> queryActions(long startTime, long endTime) {
        Vector<TutorBezierActionEntity> actions = null;
        try {
            actions = TutorBezierActionDao.getInstance(context, video.db_id).findInRange(startTime, endTime,
                    500);
        } catch (DbException e) {

            e.printStackTrace();
            actions = new Vector<TutorBezierActionEntity>();
        }
        return actions;
    }

    /**
     * Returns all layers to their unshifted position on the next layout pass.
     */
    public void resetOffset() {
        offsetY = 0;
        requestLayout();
    }

    /**
     * Fractions are truncated, so 120.7 becomes 120; the values take effect through applyTopWidth
     * and applyBottomWidth.
     */
    public void setWidths(float topWidth, float bottomWidth) {
        this.topWidth = (int) topWidth;
        this.bottomWidth = (int) bottomWidth;
    }

    /**
     * 显示答案
     * 
     * @param visible 是否显示
     */
    public void setAnswerVisible(final int visible) {
        // Only 1 shows the image; any other value, including 0, hides it.
        if (visible == 1) {
            uiHandler.sendEmptyMessage(1);
        } else {
            uiHandler.sendEmptyMessage(2);
        }
    }

    /**
     * 启动答案显示线程
     * 
     * @param time 开始时间
     */
    public void startAnswerThread(long time) {

        answerThread = new AnswerThread(this, time);
        answerThread.start();
    }

    public void startPlayback(final VideoEntity video, final long startTime, final PlayState state) {
        this.video = video;
        // The offset is zeroed only for a fresh start; on a resume it stays until the fast-forward
        // moves it.
        if (state == PlayState.INIT) {
            resetOffset();
        }
        actionThread = new DragActionThread(this, startTime);
        actionThread.start();
    }

    /**
     * lockTag 1 replays without sleeping so the offset catches up; lockTag 2 sleeps the gap
     * between timestamps. Each action maps its recorded y to offsetY: a screen width of 1080 over
     * a recorded width of 540 gives scale 2, so y 100 becomes ScaleUtils.scale(200).
     */
    public void playActions(Vector<TutorBezierActionEntity> actionList, long startTime,
            long endTime, int lockTag) {
        playTime = startTime;
        TutorBezierActionEntity action = null;
        try {
            for (int i = 0; i < actionList.size(); i++) {
                action = actionList.get(i);
                // The scale comes from the first action of each batch and is kept for the rest of
                // that batch.
                if (i == 0) {
                    scale = StorageUtils.getScreenWidth(context) * 1.0f / action.width;
                }
                long timeDiff = action.timePoint - playTime;
                playTime = action.timePoint;
                if (timeDiff > 0 && lockTag == 2) {
                    Thread.sleep(timeDiff );
                }

                offsetY = ScaleUtils.scale(action.y * scale);
                // Layout has to run on the handler's thread, so the worker only posts code 0.
                uiHandler.sendEmptyMessage(0);
            }
            // The next batch is queried whenever this batch had an action, but it is replayed only
            // if this batch was full at 500. Replay then starts from the last timestamp with the
            // same lock tag.
            if (action != null) {
                Vector<TutorBezierActionEntity> acs = queryActions(action.timePoint, endTime);

                if (actionList.size() >= 500) {
                    playActions(acs, action.timePoint, endTime, lockTag);
                }
            }
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
    }

    /**
     * A database error yields an empty list, so AnswerThread then has no marks to play.
     */
    public List<TutorAnswerShowEntity> queryAnswers(long time) {
        List<TutorAnswerShowEntity> result = null;
        try {
            result = TutorAnswerShowDao.getInstance(context, video.db_id).findFromTime(time);
        } catch (DbException e) {

            e.printStackTrace();
            result = new ArrayList<TutorAnswerShowEntity>();
        }
        return result;
    }

    /**
     * Interrupts both threads without moving the layers, so the current offset stays on screen.
     */
    public void stopThreads() {
        if (answerThread != null) {
            answerThread.interrupt();
        }
        if (actionThread != null) {
            actionThread.interrupt();
        }
    }

    public void setDragOffset(float xPoint, float yPoint) {
        this.dragX = (int) xPoint;
        this.dragY = (int) yPoint;
        requestLayout();
    }

    /**
     * Like stopThreads, but it also zeroes the offset when an action thread was started.
     */
    public void cancelPlayback() {

        if (actionThread != null) {
            actionThread.interrupt();
            resetOffset();
        }
        if (answerThread != null) {
            answerThread.interrupt();
        }
    }

    public void applyTopWidth() {
        // Needs leftImage from the first layout pass; before that pass the field is null.
        ViewGroup.LayoutParams lp = leftImage.getLayoutParams();

        lp.width = topWidth;

        leftImage.setLayoutParams(lp);
    }

    public void applyBottomWidth() {
        ViewGroup.LayoutParams lp = answerImage.getLayoutParams();
        lp.width = bottomWidth;

        answerImage.setLayoutParams(lp);
    }

    /*
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // super.onLayout is never called, so LinearLayout's own arrangement is skipped and the
        // children are placed here by hand.
        if (firstLayout) {
            firstLayout = false;

            overlayImage = (ImageView) findViewById(R.id.tutor_current_screen_image);
            overlayImage.layout(0, 0, overlayImage.getMeasuredWidth(),
                    overlayImage.getMeasuredHeight());
            overlayImage.bringToFront();

            bottomBar = findViewById(R.id.answer_receiver);
            bottomBar.layout(0, 0, layoutWidth, layoutHeight);

            leftImage = (ImageView) findViewById(R.id.tutor_drag_left_image);
            applyTopWidth();

            contentLayout = (LinearLayout) findViewById(R.id.drag_content_layout);

            ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
            if (StorageUtils.isTablet(context)) {
                lp.height = ScaleUtils.scaleInt((StorageUtils.getDimensionSize(context,
                        R.dimen.tutor_drag_content_height_with_comment)));
            } else {
                lp.height = ScaleUtils.scaleInt((StorageUtils.getDimensionSize(context,
                        R.dimen.tutor_drag_content_height)));
            }
            contentLayout.setLayoutParams(lp);

            answerImage = (ImageView) findViewById(R.id.tutor_image);

            applyBottomWidth();
            // The answer image starts hidden until a mark shows it.
            answerImage.setVisibility(View.GONE);

        } else {

            if (!layoutDone) {
                // Widths are applied once, on the first later pass where topWidth is not -2; until
                // then, each pass tries again.
                if (topWidth != -2) {
                    applyTopWidth();

                    applyBottomWidth();

                    layoutDone = true;
                }

            }

            // The overlay gets both the drag and playback shifts: with dragX 10, dragY 0 and
            // offsetY 120, its top-left corner sits at (10,120).
            overlayImage.layout(0 + dragX, (int) (0 + dragY + offsetY),
                    overlayImage.getMeasuredWidth() + dragX,
                    (int) (overlayImage.getMeasuredHeight() + dragY + offsetY));
            contentLayout.layout(0, (int) offsetY, contentLayout.getMeasuredWidth(),
                    (int) (contentLayout.getMeasuredHeight() + offsetY));
            // The bottom bar's top follows offsetY while its bottom stays at layoutHeight, so the
            // bar shrinks as the offset grows.
            bottomBar.layout(0, (int) offsetY, layoutWidth, layoutHeight);

            invalidate();
        }
    }

    /*
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured size passed through ScaleUtils.scaleInt; onLayout uses it for the
        // bottom bar.
        layoutHeight = ScaleUtils.scaleInt(getMeasuredHeight());
        layoutWidth = ScaleUtils.scaleInt(getMeasuredWidth());

    }

    public void setActivity(TutorPlayActivity tutorPlayActivity) {
        this.activity = tutorPlayActivity;

    }

}

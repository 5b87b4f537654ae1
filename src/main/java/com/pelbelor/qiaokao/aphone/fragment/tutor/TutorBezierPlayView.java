/*
 * Replays recorded handwriting onto a bitmap-backed canvas as time passes. startPlayback resets
 * the canvas and starts a PlayViewThread, which loads points in batches through queryPoints and
 * feeds them to playPoints. Each point's pTag starts, extends or finishes a Path smoothed with
 * quadratic curves. Finished strokes are committed into the bitmap while the stroke in progress
 * stays in path, and onDraw paints both. Worker-thread drawing asks for repaints through
 * uiHandler, and the bitmap is shared by all instances through a static soft reference.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.tutor.PlayState;
import com.pelbelor.qiaokao.aphone.activity.tutor.TutorPlayActivity;
import com.pelbelor.qiaokao.aphone.database.TutorBezierPointDao;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierPointEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import com.pelbelor.qiaokao.aphone.event.PaintEvent;
import com.pelbelor.qiaokao.aphone.event.PaintEventType;
import com.pelbelor.qiaokao.aphone.b.ScaleUtils;

import java.lang.ref.SoftReference;
import java.util.Vector;

import zhl.common.utils.StorageUtils;

/**
 * D:手绘笔迹播放视图
 */
@SuppressLint("NewApi")
public class TutorBezierPlayView extends View {

    private int viewWidth = 0;// 画笔区域宽度
    private int viewHeight = 0;// 画笔区域高度

    public int strokeColor = Color.BLACK;// 画笔颜色
    public float strokeWidth = 0;// 笔触像素

    public int strokeAlpha = -1;

    private int pointCount = 0;// 笔触点个数

    /**
     * Last accepted point of the current stroke; it serves as the control point and the start of
     * the next smoothing segment.
     */
    private float lastX;
    private float lastY;

    private VideoEntity video;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    private Paint strokePaint;
    public Vector<TutorBezierPointEntity> strokePoints;
    private Path path;
    public Vector<TutorBezierPointEntity> replayPoints;

    private Thread playThread = null;
    private long playTime = 0;
    /**
     * Set by startPlayback and cleared only by stopPlayback or stopAndClear; while it is true,
     * further startPlayback calls are ignored.
     */
    private boolean playing = false;

    private float scale = 0;

    /**
     * Created in a field initializer, so it posts to the Looper of the thread that builds the
     * view; worker threads use it to request invalidate.
     */
    Handler uiHandler = new PlayViewHandler(this);

    private Context context;

    /**
     * Shared by all instances; initCanvas reuses the bitmap while it is alive and not recycled,
     * and otherwise allocates a new one.
     */
    public static SoftReference<Bitmap> cachedBitmap = null;

    TutorPlayActivity activity;

    /**
     * 构造方法
     */
    public TutorBezierPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        initCanvas();
    }

    private void startStroke(float x, float y) {
        // Only moves the pen; nothing appears until extendStroke adds curve segments.
        path.moveTo(x, y);
        // touch_down
        lastX = x;
        lastY = y;
    }

    private void extendStroke(float x, float y) {

        float dx = Math.abs(x - lastX);
        float dy = Math.abs(lastY - y);
        // Moves under 4 pixels on both axes are dropped without updating lastX and lastY, so small
        // motions add up until one crosses the threshold.
        if (dx >= 4 || dy >= 4) {
            // Curves to the midpoint with the previous point as control: going from (10,10) to
            // (20,14) adds a curve with control (10,10) that ends at (15,12).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
            // Each accepted move is also posted as a TOUCH_MOVE PaintEvent through EventBus.getDefault().
            EventBus.getDefault().post(new PaintEvent(PaintEventType.TOUCH_MOVE, x, y));
        }
    }

    private void finishStroke(float x, float y) {
        // 移动到笔触结束点
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, strokePaint);

    }

    /**
     * 初始化画布
     */
    private void initCanvas() {
        // 固定笔触宽度
        strokeWidth = 3;

        // 初始化画布宽度
        viewWidth = StorageUtils.getScreenWidth(context);

        // 获取画板高度
        if (StorageUtils.isTablet(context)) {
            viewHeight = ScaleUtils
                    .scaleInt(StorageUtils.getDimensionSize(context, R.dimen.tutor_drag_height_with_comment));
        } else {
            viewHeight = ScaleUtils
                    .scaleInt(StorageUtils.getDimensionSize(context, R.dimen.tutor_drag_height));
        }

        // A cached bitmap is wiped to transparent rather than reallocated, so a reset reuses the
        // same memory.
        if (cachedBitmap == null || cachedBitmap.get() == null || cachedBitmap.get().isRecycled()) {
            // 初始化画布位图
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
            cachedBitmap = new SoftReference<Bitmap>(bitmap);
        } else {
            bitmap = cachedBitmap.get();
            bitmap.eraseColor(Color.TRANSPARENT);
        }

        // 初始化画布对象
        canvas = new Canvas(bitmap);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        initPaint();
        // 初始化点队列
        strokePoints = new Vector<TutorBezierPointEntity>();
        replayPoints = new Vector<TutorBezierPointEntity>();
    }

    /**
     * 初始化画笔样式
     */
    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(dpToStrokeWidth(strokeWidth));
        strokePaint.setColor(strokeColor);
        strokePaint.setDither(true);

        // A transparent stroke colour turns the paint into an eraser: CLEAR wipes bitmap pixels
        // under the stroke instead of painting them.
        if (strokeColor == Color.TRANSPARENT) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }

        // Each paint rebuild also throws away the current path, which is why playPoints calls
        // initPaint only when a stroke starts.
        initPath();

    }

    private void initPath() {

        this.path = new Path();
    }

    /**
     * dp单位转为像素大小
     */
    public float dpToStrokeWidth(float dp) {

        // Scales against a 1600-pixel reference width with a floor of 1.5. A width of 1080 with dp
        // 3 gives 2.025, while a width of 720 gives 1.35, which is raised to 1.5. The negated test
        // also replaces NaN.
        float result = StorageUtils.getScreenWidth(context) * dp / 1600;
        if (!(result > 1.5f)) {
            result = 1.5f;
        }
        return result;
    }

    public Vector<TutorBezierPointEntity> queryPoints(long startTime, long endTime) {
        Vector<TutorBezierPointEntity> points = null;
        try {
            // Passes 500 as the batch size, the same count playPoints checks when it decides
            // whether to fetch another batch.
            points = TutorBezierPointDao.getInstance(context, video.db_id).findInRange(startTime, endTime,
                    500);
        } catch (DbException e) {

            e.printStackTrace();
        }
        return points;
    }

    public void stopPlayback() {
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
        }
    }

    public void setStrokeStyle(int color, float width) {
        strokeColor = color;
        strokeWidth = width;
    }

    /**
     * Ignored while playing. Otherwise it clears the canvas, stores the video whose db_id
     * queryPoints uses, and starts a new PlayViewThread.
     */
    public void startPlayback(final VideoEntity video, final long startTime, final PlayState state) {
        if (!isPlaying()) {
            reset();
            this.video = video;
            playing = true;
            playThread = new PlayViewThread(this, startTime);
            playThread.start();
        }
    }

    /**
     * Tag 1 draws without sleeping so the canvas catches up; tag 2 sleeps the gap between
     * timestamps, so with startTime 3000 and points at 3200 and 3500 it waits 200 and then 300 ms.
     * An interrupt set during a tag-1 pass takes effect at the first tag-2 sleep.
     */
    public void playPoints(final Vector<TutorBezierPointEntity> points, final long startTime,
            final long endTime, int tag) {

        playTime = startTime;
        TutorBezierPointEntity endPoint = null;
        try {
            for (int i = 0; i < points.size(); i++) {
                endPoint = points.get(i);
                long timeDiff = endPoint.timePoint - playTime;
                playTime = endPoint.timePoint;
                if (tag == 2 && timeDiff > 0) {
                    Thread.sleep(timeDiff);
                }
                // pTag 0 starts a stroke. Its scale is the view width over the recorded fWidth,
                // for example 1600/800 = 2.0, passed through ScaleUtils.scale, and it applies to
                // the stroke's later points.
                if (endPoint.pTag == 0) {
                    // 笔迹起点，按记录宽度换算缩放比例
                    scale = ScaleUtils.scale(viewWidth * 1.0f / endPoint.fWidth);
                    // The point's colour and width are copied into the fields first, so initPaint
                    // builds this stroke's paint from them.
                    setStrokeStyle(endPoint.color, endPoint.strokeWidth);
                    initPaint();
                    startStroke(endPoint.x * scale, endPoint.y * scale);
                } else if (endPoint.pTag == 1) {
                    // 延伸路径
                    extendStroke(endPoint.x * scale, endPoint.y * scale);
                } else if (endPoint.pTag == 2) {
                    finishStroke(endPoint.x, endPoint.y);
                }
                uiHandler.sendEmptyMessage(1);
            }
            // A full batch means more points may follow. The next query starts at the last
            // timestamp and recurses with the same tag, one stack frame per 500 points.
            if (points.size() >= 500) {
                playPoints(queryPoints(endPoint.timePoint, endTime), endPoint.timePoint, endTime,
                        tag);
            } else {
                System.out.println("笔记播放结束...");
            }
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
    }

    /**
     * Unlike stopPlayback, this also wipes the canvas, but only if a playback thread was ever
     * started.
     */
    public void stopAndClear() {
        playing = false;
        if (playThread != null) {
            playThread.interrupt();
            System.out.println("清空屏幕....");
            reset();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Rebuilds the canvas, paint, path and point vectors; strokeWidth goes back to 3 while
     * strokeColor keeps its last value.
     */
    public void reset() {
        initCanvas();
        // 刷新画布
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 画布内容改变事件
     */
    /*
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {

        // 画布缓存
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // The live path is drawn over the committed bitmap, so a stroke in progress shows before
        // finishStroke commits it.
        if (path != null) {
            canvas.drawPath(path, strokePaint);
        }

    }

    /*
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setActivity(TutorPlayActivity activity) {
        this.activity = activity;

    }

}

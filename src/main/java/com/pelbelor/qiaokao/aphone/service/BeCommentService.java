/*
 * Each start of the service fetches comments newer than the newest stored one and saves them
 * locally. It then sets the new-comment preference flag, posts a NEW_COMMENT event on EventBus,
 * and shows a single system notification. The work runs on a new thread through BeCommentRunnable.
 * onCreate must run first, because it builds the NotificationManager and the reusable Notification
 * that showCommentNotification fills in.
 */
package com.pelbelor.qiaokao.aphone.service;

import de.greenrobot.event.EventBus;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.center.MeNoticeMainActivity;
import com.pelbelor.qiaokao.aphone.database.BeCommentDao;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.poc.api.GetBeCommentList;

import java.util.List;

public class BeCommentService extends Service
{
    public static int pollIntervalSeconds = 180;

    private NotificationManager notificationManager;
    private Notification notification;

    public void syncComments()
    {
        final BeCommentDao commentDao = BeCommentDao.getInstance();
        // The newest stored add time is the lower bound of the request, so only later comments are
        // returned. The long value is narrowed to int for the call.
        final int latestTime = (int) commentDao.getLatestAddTime();
        PocRequest<List<BeCommentEntity>> commentRequest = null;

        try
        {
            // Requests page 1 only. If it throws, commentRequest stays null and the method ends
            // with no local change.
            commentRequest = GetBeCommentList.getBeCommentList(this, 1, latestTime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (commentRequest != null && commentRequest.isSuccess())
        {
            final List<BeCommentEntity> comments = commentRequest.getData();
            if (comments != null && comments.size() > 0)
            {
                // Comments are saved before the flag and event, so listeners reacting to
                // NEW_COMMENT can read them from the database.
                commentDao.saveOrUpdateAll(comments);
                PreferenceUtil.saveBoolean(this, PreferenceUtil.newCommentKey(), true);

                EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.NEW_COMMENT));
                showCommentNotification(comments);
            }
        }
    }

    /**
     * The list must be non-empty because get(0) is read. Only the first comment's author and text
     * are shown, under notification id 1. cancelAll removes every notification this app posted,
     * including those from MessageService. The Notification object from onCreate is reused, so its
     * sound and auto-cancel settings carry over.
     */
    public void showCommentNotification(List<BeCommentEntity> comments)
    {
        notificationManager.cancelAll();
        String title = "您有来自" + comments.get(0).user_nick_name + "的评论信息";
        String content = comments.get(0).content;
        notification.when = System.currentTimeMillis();

        Intent intent = new Intent();
        intent.setClass(this, MeNoticeMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // MessageService builds its pending intent with the same request code and target activity.
        // With FLAG_UPDATE_CURRENT, both services therefore share one PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(this, R.id.message_service_tag, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(this, title, content, pIntent);
        notificationManager.notify(1, notification);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.icon_launcher;
        notification.tickerText = "巧考未读消息通知";
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        // onStart runs on the main thread, so the network sync is handed to a new thread on every
        // start request.
        new Thread(new BeCommentRunnable(this)).start();
    }
}

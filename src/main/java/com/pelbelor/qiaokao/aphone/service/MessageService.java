/*
 * fetchMessages fetches messages newer than the newest stored one and saves them. It then posts
 * UPDATE_MESSAGE_COUNT on EventBus and returns every unread message, which MessageRunnable passes
 * to a single notification. sendReadStates separately uploads one state per message the DAO
 * reports as pending sync, stamped with the current time in seconds. It marks those ids synced
 * only after the server accepts them. onCreate builds the NotificationManager and shared
 * Notification, so it must run before the worker thread uses them.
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
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;
import com.pelbelor.qiaokao.aphone.entity.MessageStateEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.poc.api.GetMessageData;
import com.pelbelor.qiaokao.aphone.poc.api.UpdateMessageState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zhl.common.utils.LogUtils;

/**
 * MessageService poll endpoint for new messages
 */
public class MessageService extends Service
{
    public static int pollIntervalSeconds = 180;

    private NotificationManager notificationManager;
    private Notification notification;

    public List<MessageDataEntity> fetchMessages()
    {
        final MessageDataDao messageDao = MessageDataDao.getInstance();
        // The newest stored add time bounds the request, so only later messages come back, and
        // only page 1 is requested.
        final int latestTime = messageDao.getLatestAddTime();
        PocRequest<List<MessageDataEntity>> messageRequest = null;

        try
        {
            messageRequest = GetMessageData.getMessageData(this, 1, latestTime);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (messageRequest != null && messageRequest.isSuccess())
        {
            final List<MessageDataEntity> messages = messageRequest.getData();
            if (messages != null && messages.size() > 0)
            {
                messageDao.saveOrUpdateAll(messages);
                EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_MESSAGE_COUNT));
                // Returns the DAO's findUnread result rather than the fetched list, so older
                // messages still unread are included in the notification count.
                return messageDao.findUnread();
            }
        }

        // Null covers a thrown request, an unsuccessful one and an empty response. MessageRunnable
        // then shows no notification.
        return null;
    }

    /**
     * The list must be non-empty because get(0) is read. The first message supplies the title,
     * text, time and notification id. cancelAll first removes every notification this app posted,
     * including the comment one.
     */
    public void showMessageNotification(List<MessageDataEntity> messages)
    {
        notificationManager.cancelAll();
        String title = messages.get(0).title;
        // A title that UiUtils.isBlank rejects becomes an empty string before the count suffix may
        // be appended.
        title = UiUtils.isBlank(title) ? "" : title;
        final String content = messages.get(0).content;
        final int messageId = (int) messages.get(0).id;
        final long timestamp = messages.get(0).add_time;

        // With 3 unread messages, the count 3 is appended to the first title. A single message
        // shows its title alone.
        if (messages.size() >= 2)
        {
            title += "   (您有" + messages.size() + "条未读消息)";
        }

        // add_time is multiplied by 1000 because the notification's when field is in milliseconds.
        notification.when = timestamp * 1000L;

        Intent intent = new Intent();
        intent.setClass(this, MeNoticeMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Uses the same request code and target as BeCommentService, so with FLAG_UPDATE_CURRENT
        // both share one PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(this, R.id.message_service_tag, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(this, title, content, pIntent);
        // The first message's id, narrowed to int, is the notification id, so the notification
        // shown depends on which unread message comes first.
        notificationManager.notify(messageId, notification);
    }

    public void sendReadStates()
    {
        final MessageDataDao messageDao = MessageDataDao.getInstance();
        final List<MessageDataEntity> messages = messageDao.findPendingSync();
        final List<MessageStateEntity> messageStatuses = new ArrayList<MessageStateEntity>();

        // Seconds since the epoch. One value is shared by every state sent in this call.
        long modifyTime = new Date().getTime() / 1000L;
        long[] messageIds = null;

        // If the DAO returns null, messageIds stays null. messageStatuses is then empty, so
        // markIdsSynced is never reached with null.
        if (messages != null)
        {
            messageIds = new long[messages.size()];
            for (int i = 0; i < messages.size(); i++)
            {
                final MessageStateEntity messageState = new MessageStateEntity();
                messageState.id = messages.get(i).id;
                messageState.modify_time = modifyTime;

                messageStatuses.add(messageState);
                messageIds[i] = messages.get(i).id;
            }
        }

        if (messageStatuses.size() > 0)
        {
            try
            {
                if (UpdateMessageState.buildUpdateMessageStateRequest(this, messageStatuses).isSuccess())
                {
                    // Ids are marked synced only after the server accepts the whole batch. On
                    // failure or an exception, they stay pending for the next poll.
                    messageDao.markIdsSynced(messageIds);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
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
        LogUtils.log("hd_service", "------MessageService 同步服务启动------");
        super.onDestroy();
        if (notificationManager != null)
        {
            // Removes any notification this app still shows once the service is destroyed. The
            // null check covers a destroy without a completed onCreate.
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        LogUtils.log("hd_service", "------MessageService 同步服务启动------");
        super.onStart(intent, startId);
        // onStart runs on the main thread, so the poll and the read-state upload are handed to a
        // new thread on every start request.
        new Thread(new MessageRunnable(this)).start();
    }
}

/*
 * Runs one message poll off the main thread. It fetches new messages and shows a notification only
 * if unread ones are returned. It then always sends pending read states to the server.
 */
package com.pelbelor.qiaokao.aphone.service;

import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;

import java.util.List;

/**
 * 获取message 消息
 */
class MessageRunnable implements Runnable
{
    MessageRunnable(MessageService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        final List<MessageDataEntity> unreadMessages = service.fetchMessages();

        if (unreadMessages != null && unreadMessages.size() > 0)
        {
            service.showMessageNotification(unreadMessages);
        }

        service.sendReadStates();
    }

    final MessageService service;
}

package com.pelbelor.qiaokao.aphone.fragment.dialog;

import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;

import java.util.List;

/**
 * Marks stored unread messages as read, their read state still to be sent.
 * MessageListFragment.cacheMessages posts it when the list loads.
 */
class MessageCacheTask implements Runnable {
    final MessageListFragment fragment;

    MessageCacheTask(MessageListFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void run() {
        List<MessageDataEntity> list = MessageDataDao.getInstance().findUnread();

        // Skips the store update when there is nothing unread.
        if (list != null && list.size() > 0) {
            MessageDataDao.getInstance().markAsRead(list);
        }
    }
}

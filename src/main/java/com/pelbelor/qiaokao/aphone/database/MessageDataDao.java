/*
 * Caches the logged-in user's messages and tracks read and sync state in two columns. Rows with
 * status 0 are what findUnread and countUnread report. markAsRead sets status 1 and
 * synchroedStatus 0, which makes the rows appear in findPendingSync, and markIdsSynced later sets
 * synchroedStatus 1 on given ids. findPage pages messages newest first, getLatestAddTime returns
 * the newest add_time, and each method catches DbException and prints it.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.MessageDataEntity;

import java.util.List;

public class MessageDataDao extends BaseDao<MessageDataEntity> {

    private static MessageDataDao instance;

    private MessageDataDao() {
        super(MessageDataEntity.class);
    }

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized MessageDataDao getInstance() {


        if (instance == null) {
            instance = new MessageDataDao();
        }

        return instance;
    }

    /**
     * 根据时间查询数据
     *
     * @param time
     * @param count
     * @return
     */
    public List<MessageDataEntity> findPage(long time, int count) {
        // Same cursor paging as the other DAOs: time 0 gives the newest count rows, otherwise up
        // to count rows with add_time below time; null on failure.
        List<MessageDataEntity> result = null;
        long userId = OwnApplication.getLoginUserId();
        try {
            if (time == 0) {
                result = findAll(Selector.from(classT).where("user_id", "=", userId).orderBy("add_time", true).limit(count));
            } else {
                result = findAll(Selector.from(classT).where("add_time", "<", time).and("user_id", "=", userId).orderBy("add_time", true).limit(count));
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Changes the passed objects themselves, then saves the whole list in one transaction-enabled
     * batch; null or empty input is ignored.
     */
    public void markAsRead(List<MessageDataEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                MessageDataEntity messageDataEntity = entities.get(i);
                messageDataEntity.synchroedStatus = 0;
                messageDataEntity.status = 1;
                entities.set(i, messageDataEntity);
            }
            saveOrUpdateAll(entities);
        }
    }

    public void markIdsSynced(long[] ids) {

        try {
            // One UPDATE on the id column for all given ids, without a user filter; a failure is
            // printed and the rows stay pending.
            update(WhereBuilder.b("id", "in", ids), new KeyValue("synchroedStatus", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int getLatestAddTime() {
        MessageDataEntity entity = null;
        long userId = OwnApplication.getLoginUserId();
        try {
            // Descending order makes the first row the one with the largest add_time; returns 0
            // when the user has no messages or the query throws. Example: rows at 100 and 250 give
            // 250.
            entity = findFirst(Selector.from(classT).where("user_id", "=", userId).orderBy("add_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (entity != null) {
            return entity.add_time;
        } else {
            return 0;
        }
    }

    public List<MessageDataEntity> findUnread() {
        List<MessageDataEntity> result = null;
        long userId = OwnApplication.getLoginUserId();
        try {
            // Newest first; null on failure.
            result = findAll(Selector.from(classT).where("status", "=", 0).and("user_id", "=", userId).orderBy("add_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<MessageDataEntity> findPendingSync() {
        List<MessageDataEntity> result = null;
        long userId = OwnApplication.getLoginUserId();
        try {
            // Rows already read but not yet synced, for the current user; null on failure.
            result = findAll(Selector.from(classT).where("synchroedStatus", "=", 0).and("status", "=", 1).and("user_id", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The bulk overrides enable transactions and only print DbException, so callers see no
     * failure.
     */
    @Override
    public void deleteAll(List<MessageDataEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.deleteAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public long countUnread() {
        long count = 0;
        long userId = OwnApplication.getLoginUserId();
        try {
            // Counted in SQL without loading rows; 0 when the query fails, the same as having
            // none.
            count = count(Selector.from(classT).where("status", "=", 0).and("user_id", "=", userId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public void saveAll(List<MessageDataEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<MessageDataEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

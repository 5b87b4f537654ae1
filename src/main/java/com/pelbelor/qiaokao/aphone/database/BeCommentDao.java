/*
 * Lazy singleton over comment entities stored per login user, built on BaseDao. findPage pages
 * rows newest first by add_time, and getLatestAddTime returns the newest stored add_time for the
 * current user. The bulk save and delete overrides turn transactions on before delegating, and
 * they print a DbException instead of rethrowing it.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.BeCommentEntity;

import java.util.List;

/**
 * 评论我的
 */
public class BeCommentDao extends BaseDao<BeCommentEntity> {

    private static BeCommentDao instance;

    private BeCommentDao() {
        super(BeCommentEntity.class);
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized BeCommentDao getInstance() {
        if (instance == null) {
            instance = new BeCommentDao();
        }

        return instance;
    }

    /**
     * A maxAddTime of 0 loads the first page; any other value loads rows strictly older than it.
     * Example: findPage(0, 20) returns the 20 newest rows, and passing the add_time of the 20th
     * row fetches the next 20. Rows that share that exact add_time are not returned. The result is
     * null when the query fails.
     */
    public List<BeCommentEntity> findPage(long maxAddTime, int limit) {
        List<BeCommentEntity> result = null;

        final long loginUserId = OwnApplication.getLoginUserId();
        try {
            if (maxAddTime == 0) {
                result = findAll(
                        Selector.from(BeCommentEntity.class)
                                .where("login_user", "=", loginUserId)
                                .orderBy("add_time", true)
                                .limit(limit));

            } else {
                result = findAll(
                        Selector.from(BeCommentEntity.class)
                                .where("add_time", "<", maxAddTime)
                                .and("login_user", "=", loginUserId)
                                .orderBy("add_time", true)
                                .limit(limit));
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 查询本地保存的最新add_time
     * @return 最新add_time
     */
    public long getLatestAddTime() {
        BeCommentEntity newestEntity = null;

        final long loginUserId = OwnApplication.getLoginUserId();
        try {
            newestEntity = findFirst(Selector.from(BeCommentEntity.class)
                    .where("login_user", "=", loginUserId)
                    .orderBy("add_time", true));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Returns 0 when the user has no rows or the query fails.
        return (newestEntity != null) ? newestEntity.add_time : 0;
    }

    @Override
    public void deleteAll(List<BeCommentEntity> entities) {
        // Each bulk override enables transactions before delegating. A DbException is printed and
        // not rethrown, so callers get no signal that a batch failed.
        setConfigAllowTransaction(true);
        try {
            super.deleteAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(List<BeCommentEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<BeCommentEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

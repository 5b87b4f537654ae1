/*
 * Keeps a per-user record row for each video passed to addVideoRecord and tracks each row's sync
 * state with the server. addVideoRecord creates or refreshes a row with synchroedStatus 0, and
 * findPendingAdds returns unsynced rows with status 1. markAsSynced flags a list synced, drops
 * entries whose learning_record_id matches a still-pending local row and saves the rest, and
 * deleteSynced purges synced rows. findPage pages the user's records newest first by add_time, and
 * each method catches DbException and only prints it.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.text.format.DateFormat;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;
import zhl.common.utils.DateUtils;
import zhl.common.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class LearningRecordDao extends BaseDao<LearningRecordEntity> {

    /**
     * Lazily created single instance; addVideoRecord synchronizes on it.
     */
    private static LearningRecordDao instance;

    private LearningRecordDao() {
        super(LearningRecordEntity.class);
    }


    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized LearningRecordDao getInstance() {


        if (instance == null) {
            instance = new LearningRecordDao();
        }

        return instance;
    }

    /**
     * 去重
     *
     * @param learningRecordEntities
     */
    private void removePendingDuplicates(List<LearningRecordEntity> learningRecordEntities) {


        // Drops, in place, each incoming entity whose learning_record_id equals that of this
        // user's local row still pending (synchroedStatus 0), so markAsSynced does not save it;
        // unlike CollectionDao the match is on the record id, not object_id. Rows with
        // learning_record_id 0 are excluded from the query, so an incoming id of 0 never matches.
        try {
            List<LearningRecordEntity> duplicates = new ArrayList<LearningRecordEntity>();
            List<LearningRecordEntity> pendingAdds = findAll(Selector.from(classT).where("user_id", "=", OwnApplication.getLoginUserId()).and("learning_record_id", "!=", 0).and("synchroedStatus", "=", 0).orderBy("learning_record_id"));
            if (pendingAdds != null && pendingAdds.size() > 0) {

                for (LearningRecordEntity newLearningRecordEntity : learningRecordEntities) {
                    for (LearningRecordEntity pending : pendingAdds) {
                        if (pending.learning_record_id == newLearningRecordEntity.learning_record_id) {
                            duplicates.add(newLearningRecordEntity);
                            break;
                        }
                    }
                }
            }
            if (duplicates.size() > 0) {
                learningRecordEntities.removeAll(duplicates);
            }

        } catch (DbException e) {
            // A failed lookup leaves the list whole, so every entity gets saved.
            e.printStackTrace();
        }
    }

    /**
     * Whole seconds since the epoch, matching add_time and the bound from startOfTodaySeconds.
     */
    private int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * Passes the start of today (local midnight) through StorageUtils.toServerTime before dividing
     * to seconds; addVideoRecord reuses a row added after it, so a video has one record a day.
     */
    private int startOfTodaySeconds() {
        return (int) (StorageUtils.toServerTime(DateUtils.startOfToday()) / 1000L);
    }

    /**
     * 根据时间查询数据
     *
     * @param time
     * @param count
     * @return
     */
    public List<LearningRecordEntity> findPage(long time, int count) {
        // Same cursor paging as CollectionDao.findPage: time 0 gives the newest count rows,
        // otherwise up to count rows with add_time below time, newest first; null on failure.
        List<LearningRecordEntity> result = null;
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
     * 添加听课记录
     *
     * @param videoEntity 视频实体
     */
    public synchronized void addVideoRecord(VideoEntity videoEntity) {
        try {
            // A matching row is refreshed in place, otherwise a new row is built from the video.
            // The comparison is strict, so a row stamped exactly at the start-of-today second is
            // not reused and a new one is inserted.
            LearningRecordEntity entity = findFirst(Selector.from(classT)
                    .where("video_id", "=", videoEntity.video_id)
                    .and("user_id", "=", OwnApplication.getLoginUserId())
                    .and("add_time", ">", startOfTodaySeconds()));

            if (entity != null) {
                entity.add_time = (int) (System.currentTimeMillis() / 1000);
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();
                entity.status = 1;
                entity.synchroedStatus = 0;
            } else {
                entity = new LearningRecordEntity();
                entity.video_id = videoEntity.video_id;
                entity.add_time = currentTimeSeconds();
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();
                entity.title = videoEntity.video_path;
                entity.user_id = OwnApplication.getLoginUserId();
                entity.video_teacher_id = videoEntity.add_user_id;
                entity.video_teacher_name = videoEntity.add_user_name;
                entity.video_teacher_avatar_id = videoEntity.avatar_id;
                entity.video_teacher_avatar_url = videoEntity.avatar_url;
                entity.video_des = videoEntity.video_des;

                entity.question_id = videoEntity.question_id;

                entity.book_id = videoEntity.book_id;
                entity.book_thum_image_id = videoEntity.book_thum_image_id;
                entity.book_thum_image_url = videoEntity.book_thum_image_url;

                entity.trick_id = videoEntity.trick_id;
                entity.trick_thum_image_id = videoEntity.trick_thum_image_id;
                entity.trick_thum_image_url = videoEntity.trick_thum_image_url;

                entity.synchroedStatus = 0;
                entity.status = 1;
            }

            // Writes the refreshed or new row; a failure is only printed.
            saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags every entity synced, removes those clashing with pending local rows, then saves the
     * remainder; the caller's list shrinks in place, and a null or empty list is ignored.
     */
    public void markAsSynced(List<LearningRecordEntity> entities) {
        if (entities != null && entities.size() > 0) {
            for (LearningRecordEntity entity : entities) {
                entity.synchroedStatus = 1;
            }
            removePendingDuplicates(entities);
            saveOrUpdateAll(entities);
        }

    }

    public List<LearningRecordEntity> findPendingAdds() {
        List<LearningRecordEntity> result = null;
        try {
            // Unsynced rows with status 1 for the current user; null when the query fails.
            result = findAll(Selector.from(classT).where("synchroedStatus", "=", 0).and("status", "=", 1).and("user_id", "=", OwnApplication.getLoginUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteSynced() {
        setConfigAllowTransaction(true);
        try {
            // No user filter: every synced record in this database is removed.
            delete(WhereBuilder.b("synchroedStatus", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The bulk overrides enable transactions, delegate to DAOImpl and only print DbException, so a
     * failed batch is silent to the caller.
     */
    @Override
    public void deleteAll(List<LearningRecordEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.deleteAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(List<LearningRecordEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<LearningRecordEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}

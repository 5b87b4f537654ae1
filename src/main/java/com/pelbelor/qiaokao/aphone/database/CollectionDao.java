/*
 * Keeps the logged-in user's collection rows in the local database and tracks which of them still
 * need sending to the server. addVideoCollection and addBookCollection insert a row or revive an
 * existing one, always leaving status 1 and synchroedStatus 0. findPendingAdds and
 * findPendingRemovals split pending rows by status 1 or 0. markAsSynced takes a list, sets
 * synchroedStatus 1, drops entries whose object_id matches a still-pending local row and writes
 * the rest, and deleteSynced purges synced rows. Each method catches DbException and prints it, so
 * failures reach callers only as a null list or addBookCollection's false.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.text.format.DateFormat;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的收藏
 */
public class CollectionDao extends BaseDao<CollectionEntity> {


    /**
     * Lazily created single instance shared by all callers; the synchronized add methods lock on
     * it.
     */
    private static CollectionDao instance;

    private CollectionDao() {
        super(CollectionEntity.class);
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and build two DAOs.
     */
    public static synchronized CollectionDao getInstance() {


        if (instance == null) {
            instance = new CollectionDao();
        }

        return instance;
    }

    /**
     * 去重
     *
     * @param collectionEntities
     */
    private void removePendingDuplicates(List<CollectionEntity> collectionEntities) {

        // Removes, in place, each incoming entity whose object_id equals that of a local row still
        // waiting to sync (synchroedStatus 0, collection_id not 0), so markAsSynced will not save
        // that incoming entity. Example: an incoming row with object_id 42 is dropped if a pending
        // local row also has object_id 42.
        try {
            List<CollectionEntity> duplicates = new ArrayList<CollectionEntity>();
            // Pending rows whose collection_id is 0 are left out of this query, so they never
            // cause a match.
            List<CollectionEntity> pendingAdds = findAll(Selector.from(classT).where("user_id", "=", OwnApplication.getLoginUserId()).and("collection_id", "!=", 0).and("synchroedStatus", "=", 0).orderBy("collection_id"));
            if (pendingAdds != null && pendingAdds.size() > 0) {

                for (CollectionEntity newCollectionEntity : collectionEntities) {
                    for (CollectionEntity pending : pendingAdds) {
                        if (pending.object_id == newCollectionEntity.object_id) {
                            duplicates.add(newCollectionEntity);
                            break;
                        }
                    }
                }
            }
            if (duplicates.size() > 0) {
                collectionEntities.removeAll(duplicates);
            }

        } catch (DbException e) {
            // If the lookup fails nothing has been removed yet, so markAsSynced saves the whole
            // list.
            e.printStackTrace();
        }
    }

    /**
     * Whole seconds since the epoch, the unit kept in add_time; formatting multiplies it back by
     * 1000 to get milliseconds.
     */
    private int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000L);
    }


    /**
     * 根据时间查询数据
     *
     * @param time
     * @param count
     * @return
     */
    public List<CollectionEntity> findPage(long time, int count) {
        // Cursor paging, newest first (the true flag on orderBy sorts descending): time 0 returns
        // the user's latest count rows, any other time returns up to count rows strictly older
        // than it. Example: if a page ended with add_time 1000, findPage(1000, 20) gives the next
        // 20 with add_time below 1000. Returns null when the query fails.
        List<CollectionEntity> result = null;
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


    public synchronized void addVideoCollection(VideoEntity videoEntity) {
        boolean hasTrick = videoEntity.trick_id != 0;
        long book_id = videoEntity.book_id;
        boolean hasBook = book_id != 0;
        // type stays 0 when the video has neither a trick nor a book id; trick_id alone gives 4.
        int type = 0;
        if (hasTrick) {
            type = 4;
        }
        // a book id takes precedence over a trick id
        if (hasBook) {
            type = 3;
        }
        try {
            // At most one row per video, user and type: an existing row is revived in place with a
            // fresh add_time, status 1 and synchroedStatus 0, keeping its other fields, while a
            // missing one is built from the video's fields.
            CollectionEntity entity = findFirst(Selector.from(classT)
                    .where("object_id", "=", videoEntity.video_id)
                    .and("user_id", "=", OwnApplication.getLoginUserId())
                    .and("type", "=", type));

            if (entity != null) {
                entity.add_time = currentTimeSeconds();
                entity.status = 1;
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();
                entity.synchroedStatus = 0;
            } else {
                entity = new CollectionEntity();
                entity.type = type;
                entity.object_id = videoEntity.video_id;
                entity.title = videoEntity.video_path;
                entity.user_id = OwnApplication.getLoginUserId();
                entity.add_time = currentTimeSeconds();
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();
                entity.video_id = videoEntity.video_id;
                entity.video_des = videoEntity.video_des;
                entity.video_teacher_id = videoEntity.add_user_id;
                entity.video_teacher_name = videoEntity.add_user_name;
                entity.video_teacher_avatar_id = videoEntity.avatar_id;
                entity.video_teacher_avatar_url = videoEntity.avatar_url;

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

            // Writes the revived row back or inserts the new one; a DbException is only printed,
            // so the caller cannot tell the write failed.
            saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: every entity is flagged synced before removePendingDuplicates strips the ones
     * clashing with pending local rows, and only the rest are saved. The caller's list is changed
     * in place, and a null or empty list does nothing.
     */
    public void markAsSynced(List<CollectionEntity> collectionEntities) {
        if (collectionEntities != null && collectionEntities.size() > 0) {
            for (CollectionEntity entity : collectionEntities) {
                entity.synchroedStatus = 1;
            }
            removePendingDuplicates(collectionEntities);
            saveOrUpdateAll(collectionEntities);
        }
    }

    /**
     * Same revive-or-insert pattern as addVideoCollection with a fixed type 2 keyed on question_id
     * as object_id; returns true once saveOrUpdate succeeds and false if the lookup or write
     * throws DbException.
     */
    public synchronized boolean addBookCollection(String title, long question_id, long book_id, long book_thum_image_id, String book_thum_image_url) {
        boolean result;
        try {
            CollectionEntity entity = findFirst(Selector.from(classT)
                    .where("object_id", "=", question_id)
                    .and("user_id", "=", OwnApplication.getLoginUserId())
                    .and("type", "=", 2));
            if (entity != null) {
                entity.add_time = (int) (System.currentTimeMillis() / 1000);
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();
                entity.status = 1;
                entity.synchroedStatus = 0;
            } else {
                entity = new CollectionEntity();
                entity.type = 2;
                entity.object_id = question_id;
                entity.title = title;
                entity.user_id = OwnApplication.getLoginUserId();
                entity.add_time = currentTimeSeconds();
                entity.add_time_str = DateFormat.format("yyyy年MM月dd日", ((long) entity.add_time) * 1000).toString();

                entity.question_id = question_id;

                entity.book_id = book_id;
                entity.book_thum_image_id = book_thum_image_id;
                entity.book_thum_image_url = book_thum_image_url;

                entity.synchroedStatus = 0;
                entity.status = 1;
            }

            saveOrUpdate(entity);
            result = true;
        } catch (DbException e) {
            e.printStackTrace();
            result = false;
        }
        return result;

    }

    public List<CollectionEntity> findPendingAdds() {
        List<CollectionEntity> result = null;
        try {
            // This user's unsynced rows with status 1; null if the query fails.
            result = findAll(Selector.from(classT).where("synchroedStatus", "=", 0).and("status", "=", 1).and("user_id", "=", OwnApplication.getLoginUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }


    public List<CollectionEntity> findPendingRemovals() {
        List<CollectionEntity> result = null;
        try {
            // Same filter as findPendingAdds but with status 0; null on failure.
            result = findAll(Selector.from(classT).where("synchroedStatus", "=", 0).and("status", "=", 0).and("user_id", "=", OwnApplication.getLoginUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteSynced() {
        setConfigAllowTransaction(true);
        try {
            // No user_id condition, so synced rows of every user in this database are deleted, not
            // only the logged-in user's.
            delete(WhereBuilder.b("synchroedStatus", "=", 1));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The three bulk overrides enable transactions, delegate to DAOImpl and swallow DbException by
     * printing it, so callers need no try block but get no failure signal.
     */
    @Override
    public void deleteAll(List<CollectionEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.deleteAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(List<CollectionEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<CollectionEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Stores star-mark rows split by video_id: rows with video_id 0 are read and cleared as one set
 * regardless of user, while findByVideo returns only the logged-in user's rows for one video.
 * Queries print DbException and return null instead.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.MarkStarEntity;

import java.util.List;

/**
 * @Description: 视频中记录星星
 */
public class MarkStarDao extends BaseDao<MarkStarEntity> {

    private static MarkStarDao instance;

    private MarkStarDao() {
        super(MarkStarEntity.class);
    }

    public static synchronized MarkStarDao getInstance() {


        if (instance == null) {
            instance = new MarkStarDao();
        }

        return instance;
    }

    /**
     * Returns null rather than an empty list when the query fails.
     */
    public List<MarkStarEntity> findByVideo(long videoId) {
        List<MarkStarEntity> result = null;
        long userId = OwnApplication.getLoginUserId();
        try {
            result = findAll(Selector.from(classT).where("user_id", "=", userId).and("video_id", "=", videoId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The rating options (request 131), the rows tied to no video; a user's ratings (request 132)
     * are stored beside them with their video_id.
     */
    @Override
    public List<MarkStarEntity> getAll() {
        return findRatingOptions();
    }

    /**
     * Rows with video_id 0 of any user; deleteRatingOptions removes exactly this set.
     */
    public List<MarkStarEntity> findRatingOptions() {
        List<MarkStarEntity> result = null;
        try {
            result = findAll(Selector.from(classT).where("video_id", "=", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteRatingOptions() {
        try {
            // Runs as one DELETE with no user filter; a failure is printed and ignored, leaving
            // the old rows.
            delete(WhereBuilder.b("video_id", "=", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Stores the login user's question browse records locally and tracks which ones have been sent to
 * the server. addBrowseRecord writes or refreshes a record marked pending (synchroedStatus 0,
 * status 1), and findPendingAdds returns those for upload. markAsSynced flags the given records as
 * synced and saves them, skipping any whose view_record_id matches a still-pending local row.
 * findPage pages a book's records newest first, and deleteSynced clears the synced rows of a book.
 * Database errors are printed, not thrown.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.text.format.DateFormat;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;

import java.util.ArrayList;
import java.util.List;

import zhl.common.utils.DateUtils;
import zhl.common.utils.StorageUtils;

/**
 * 浏览记录。用于实现分页和同步
 */
public class BrowseRecordDao extends BaseDao<BrowseRecordEntity> {

    private static BrowseRecordDao instance;

    private BrowseRecordDao() {
        super(BrowseRecordEntity.class);
    }

    public static synchronized BrowseRecordDao getInstance() {
        if (instance == null) {
            instance = new BrowseRecordDao();
        }
        return instance;
    }

    /**
     * 从列表中移除与待同步记录view_record_id相同的项
     */
    private void removePendingDuplicates(List<BrowseRecordEntity> records) {
        try {
            List<BrowseRecordEntity> duplicates = new ArrayList<>();
            // Pending rows are those with a nonzero view_record_id and synchroedStatus 0 for the
            // login user. Matches are removed from the caller's list in place. Example: records
            // with ids 5 and 7 and a pending row with id 7 leave only the record with id 5. If the
            // query fails, the list is left unchanged.
            List<BrowseRecordEntity> pendingAdds = findAll(Selector.from(classT)
                    .where("user_id", "=", OwnApplication.getLoginUserId())
                    .and("view_record_id", "!=", 0)
                    .and("synchroedStatus", "=", 0)
                    .orderBy("view_record_id"));

            if (pendingAdds != null && pendingAdds.size() > 0) {

                // Nested scan costing records × pending comparisons; the inner break adds each
                // record to duplicates at most once.
                for (BrowseRecordEntity one : records) {
                    for (BrowseRecordEntity two : pendingAdds) {
                        if (two.view_record_id == one.view_record_id) {
                            duplicates.add(one);
                            break;
                        }
                    }
                }

            }

            if (duplicates.size() > 0) {
                records.removeAll(duplicates);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unix seconds, cast to int; the value fits only while seconds stay below 2^31 - 1.
     */
    private int currentTimeSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The start of today (local midnight) in seconds, after StorageUtils.toLocalTime. It is only
     * compared against stored add_time when reusing a row, so a question has one record a day.
     */
    private int startOfTodaySeconds() {
        return (int) (StorageUtils.toLocalTime(DateUtils.startOfToday()) / 1000);
    }


    public List<BrowseRecordEntity> findPage(int bookId, long maxAddTime, int limit) {
        List<BrowseRecordEntity> result = null;

        final long loginUserId = OwnApplication.getLoginUserId();
        try {
            // A maxAddTime of 0 gives the book's first page; any other value gives rows strictly
            // older than it, which serves as the next page. The result is null on a DbException.
            if (maxAddTime == 0) {
                result = findAll(
                        Selector.from(classT)
                                .where("user_id", "=", loginUserId)
                                .and("book_id", "=", bookId)
                                .orderBy("add_time", true)
                                .limit(limit));

            } else {
                result = findAll(
                        Selector.from(classT)
                                .where("add_time", "<", maxAddTime)
                                .and("book_id", "=", bookId)
                                .and("user_id", "=", loginUserId)
                                .orderBy("add_time", true)
                                .limit(limit));
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 删除指定书中已经同步的记录
     */
    public void deleteSynced(int bookId) {
        setConfigAllowTransaction(true);
        try {
            // The where clause has no user_id filter, so synced rows of this book are deleted for
            // every user.
            WhereBuilder where = WhereBuilder.b("synchroedStatus", "=", 1)
                    .and("book_id", "=", bookId);
            delete(where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so two calls for the same question cannot both miss the lookup and insert
     * twice. An existing row for this question and user is reused when it was added today;
     * otherwise a new row is created. Either way it ends with status 1 and
     * synchroedStatus 0, so findPendingAdds returns it.
     */
    public synchronized void addBrowseRecord(String title, long question_id, long book_id, long book_thum_image_id, String book_thum_image_url) {
        try {
            BrowseRecordEntity requestEntity = findFirst(Selector.from(classT)
                    .where("question_id", "=", question_id)
                    .and("user_id", "=", OwnApplication.getLoginUserId())
                    .and("add_time", ">", startOfTodaySeconds()));

            if (requestEntity != null) {
                // Refreshing add_time moves the reused row to the top of findPage. Its title, book
                // and image fields keep their stored values.
                requestEntity.add_time = (int) (System.currentTimeMillis() / 1000);
                // add_time is in seconds; multiplying by the long 1000l keeps the millisecond
                // value from overflowing int, since 1,700,000,000 × 1000 is far above the int
                // maximum.
                requestEntity.add_time_str = DateFormat.format("yyyy年MM月dd日", requestEntity.add_time * 1000l).toString();

                requestEntity.status = 1;

                requestEntity.synchroedStatus = 0;
            } else {
                requestEntity = new BrowseRecordEntity();
                requestEntity.user_id = OwnApplication.getLoginUserId();
                requestEntity.add_time = currentTimeSeconds();
                requestEntity.add_time_str = DateFormat.format("yyyy年MM月dd日", requestEntity.add_time * 1000l).toString();

                requestEntity.title = title;
                requestEntity.question_id = question_id;

                requestEntity.book_id = book_id;
                requestEntity.book_thum_image_id = book_thum_image_id;
                requestEntity.book_thum_image_url = book_thum_image_url;

                requestEntity.synchroedStatus = 0;
                requestEntity.status = 1;
            }
            // Updates the reused row or inserts the new one.
            saveOrUpdate(requestEntity);
        } catch (DbException e) {
           e.printStackTrace();
        }
    }

    public void markAsSynced(List<BrowseRecordEntity> items) {
        // A null or empty list does nothing. The passed entities are changed in place to
        // synchroedStatus 1, and matches of pending rows are removed from the list before saving,
        // so they are not written.
        if (items != null && items.size() > 0) {
            for (BrowseRecordEntity one : items) {
                one.synchroedStatus = 1;
            }

            removePendingDuplicates(items);

            saveOrUpdateAll(items);
        }
    }

    public List<BrowseRecordEntity> findPendingAdds() {
        List<BrowseRecordEntity> pendingAdds = null;

        try {
            // Returns null when the query fails.
            pendingAdds = findAll(Selector.from(classT)
                    .where("synchroedStatus", "=", 0)
                    .and("status", "=", 1)
                    .and("user_id", "=", OwnApplication.getLoginUserId()));
        } catch (DbException e) {
            e.printStackTrace();
        }

        return pendingAdds;
    }

    @Override
    public void deleteAll(List<BrowseRecordEntity> entities) {
        // The bulk overrides enable transactions and swallow DbException after printing it.
        setConfigAllowTransaction(true);
        try {
            super.deleteAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveAll(List<BrowseRecordEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<BrowseRecordEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

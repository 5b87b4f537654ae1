/*
 * Lazy singleton over purchased-book records, filtered by the login user's user_id. Listing and
 * counting by subject build the same selector, where a subjectId of -1 means every subject.
 * isPurchased counts matches on book_id. Query failures are printed and yield null, 0 or false.
 * Both save overrides write through saveOrUpdateAll.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;

import java.util.List;

/**
 * 购书记录
 */
public class BookBuyDao extends BaseDao<BookBuyEntity> {

    private static BookBuyDao instance;

    private BookBuyDao() {
        super(BookBuyEntity.class);
    }

    public static BookBuyDao getInstance() {
        if (instance == null) {
            instance = new BookBuyDao();
        }
        return instance;
    }

    /**
     * 按学科显示已购列表
     */
    public List<BookBuyEntity> findBySubject(int subjectId) {
        Selector selector = Selector.from(classT)
                .where("user_id", "=", OwnApplication.getLoginUserId());
        // A subjectId of -1 skips the subject filter. Example: findBySubject(-1) returns all of
        // the user's purchases newest first, while findBySubject(3) returns only those for subject
        // 3.
        if (subjectId != -1)
            selector = selector.and("subject_id", "=", subjectId);

        selector = selector.orderBy("add_time", true);

        List<BookBuyEntity> items = null;
        try {
            items = findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return items;
    }

    /**
     * 获取已购书籍计数
     * @param subjectId 科目ID。如果是全科目，则为-1
     */
    public long countBySubject(int subjectId) {
        Selector selector = Selector.from(classT)
                .where("user_id", "=", OwnApplication.getLoginUserId());
        if (subjectId != -1)
            selector = selector.and("subject_id", "=", subjectId);

        selector = selector.orderBy("add_time", true);

        long count = 0;
        try {
            // Returns 0 when the query fails, which reads the same as having no purchases.
            count = count(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * 本书是否已购
     */
    public boolean isPurchased(int bookId) {
        long count = 0;

        try {
            count = count(Selector.from(classT)
                    .where("user_id", "=", OwnApplication.getLoginUserId())
                    .and("book_id", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Any matching row counts as purchased; a failed query reads as not purchased.
        return count != 0;
    }

    @Override
    public void saveAll(List<BookBuyEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            // Delegates to saveOrUpdateAll rather than saveAll, so rows already stored are updated
            // instead of being inserted again.
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<BookBuyEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}

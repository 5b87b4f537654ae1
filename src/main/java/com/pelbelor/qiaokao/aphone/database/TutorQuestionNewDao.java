/*
 * Stores new-question rows grouped by book_id: findByBookId reads and deleteByBookId clears every
 * row for one book, with no user filter.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TutorQuestionNewEntity;

import java.util.List;

/**
 * @Description: 新的问题
 */
public class TutorQuestionNewDao extends BaseDao<TutorQuestionNewEntity> {
    private static TutorQuestionNewDao instance;

    private TutorQuestionNewDao() {
        super(TutorQuestionNewEntity.class);
    }


    /**
     * Created on first call without locking.
     */
    public static TutorQuestionNewDao getInstance() {
        if (instance == null)
            instance = new TutorQuestionNewDao();
        return instance;
    }

    public List<TutorQuestionNewEntity> findByBookId(long bookId) {
        List<TutorQuestionNewEntity> result = null;

        try {
            // Null when the query fails.
            result = findAll(Selector.from(TutorQuestionNewEntity.class).where("book_id", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteByBookId(long bookId) {
        try {
            // A failure is printed and the rows remain.
            delete(WhereBuilder.b("book_id", "=", bookId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void saveAll(List<TutorQuestionNewEntity> datas) throws DbException{
        setConfigAllowTransaction(true);
        super.saveAll(datas);
    }
}

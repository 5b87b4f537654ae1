/*
 * Lazy singleton for book entities on BaseDao. Its two overrides, clearing every row and saving or
 * updating a list, run with transactions enabled. Each prints a DbException rather than throwing
 * it, so callers cannot detect a failure.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;

import java.util.List;

public class BookDao extends BaseDao<BookEntity> {

    private static BookDao instance;

    private BookDao() {
        super(BookEntity.class);
    }

    public static BookDao getInstance() {
        if (instance == null) {
            instance = new BookDao();
        }

        return instance;
    }

    @Override
    public void deleteAll() {
        setConfigAllowTransaction(true);
        try {
            super.deleteAll();
        } catch (DbException e) {
           e.printStackTrace();
        }
    }

    @Override
    public void saveOrUpdateAll(List<BookEntity> entities) {
        setConfigAllowTransaction(true);
        try {
            super.saveOrUpdateAll(entities);
        } catch (DbException e) {
           e.printStackTrace();
        }
    }
}

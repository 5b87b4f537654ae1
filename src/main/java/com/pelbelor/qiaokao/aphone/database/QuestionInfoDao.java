/*
 * Singleton DAO for QuestionInfoEntity rows with no queries beyond BaseDao's; getInstance builds
 * it on first call without locking.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.pelbelor.qiaokao.aphone.entity.QuestionInfoEntity;

public class QuestionInfoDao extends BaseDao<QuestionInfoEntity> {

    private static QuestionInfoDao instance;

    private QuestionInfoDao() {
        super(QuestionInfoEntity.class);
    }


    public static QuestionInfoDao getInstance() {
        if (instance == null)
            instance = new QuestionInfoDao();
        return instance;
    }

}

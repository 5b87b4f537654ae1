/*
 * Generic DAO whose database file is per tutor: the file is named by tutorId under the storage
 * root's qiaokaophone/tutor/db folder, independent of debug mode, at schema version 1 with no
 * migration steps.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.DAOImpl;
import zhl.common.utils.StorageUtils;

/**
 * 导师信息 每一个导师单独用一个数据库
 */
public class TutorDao<T> extends DAOImpl<T> {

    public TutorDao(Context ctx, Class<T> domainClass,long tutorId) {
        super(ctx, domainClass, StorageUtils.getRootPath()+"/qiaokaophone/tutor/db/"+tutorId);
    }
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onUpdate(DbUtils db, int oldVersion, int newVersion) {
        if(oldVersion != newVersion) {
            switch (oldVersion) {
                default:
                    break;
            }
        }
    }
}

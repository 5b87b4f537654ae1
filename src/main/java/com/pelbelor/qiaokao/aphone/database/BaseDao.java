/*
 * Gives each DAO that extends it the same xUtils database: a debug file under the storage root
 * when AppConfig.debugMode is set, otherwise a file named qiaokaophone.db, at schema version 1.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.DAOImpl;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import zhl.common.utils.StorageUtils;

/**
 * @Description: 数据库基类
 */
public class BaseDao<T> extends DAOImpl<T> {

    public BaseDao(Class<T> domainClass) {
        super(OwnApplication.getContext(), domainClass, AppConfig.debugMode ? StorageUtils.getRootPath() + "/qiaokaophone/" + "db/qiaokaophone_debug.db" : "qiaokaophone.db");
    }


    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void onUpdate(DbUtils db, int oldVersion, int newVersion) {
        // A version change runs no migration, because the switch has only a default branch.
        if (oldVersion != newVersion) {
            switch (oldVersion) {
                default:
                    break;
            }
        }
    }


}

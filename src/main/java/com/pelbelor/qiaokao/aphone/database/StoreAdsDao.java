/*
 * Reads store ad rows for one channel and type, with no user filter.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.StoreAdsEntity;

import java.util.List;

public class StoreAdsDao extends BaseDao<StoreAdsEntity> {
    private static StoreAdsDao instance;

    private StoreAdsDao() {
        super(StoreAdsEntity.class);
    }


    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized StoreAdsDao getInstance() {
        if (instance == null) {
            instance = new StoreAdsDao();
        }

        return instance;
    }

    public List<StoreAdsEntity> findByChannelAndType(int channel_id, int type) {
        List<StoreAdsEntity> result = null;
        try {
            // orderBy without a flag sorts ascending by the sort column; null is returned when the
            // query fails.
            result = findAll(Selector.from(classT).where("channel_id", "=", channel_id).and("type", "=", type).orderBy("sort"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}

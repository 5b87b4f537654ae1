/*
 * Per-tutor DAO for Bezier action records keyed by timePoint. It is cached as one instance that is
 * rebuilt whenever the tutorId changes. findInRange returns up to limitCount records whose
 * timePoint lies in the closed range [min, max], ascending, copied into a new Vector.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierActionEntity;

import java.util.List;
import java.util.Vector;

public class TutorBezierActionDao extends TutorDao<TutorBezierActionEntity> {
    private static TutorBezierActionDao instance;

    private Context context;
    private long tutorId;

    private TutorBezierActionDao(Context context, long tutorId) {
        super(context, TutorBezierActionEntity.class, tutorId);
    }

    /**
     * A new instance is built when none exists or the cached one belongs to another tutorId.
     */
    public static TutorBezierActionDao getInstance(Context context, long tutorId) {
        if (instance == null || instance.tutorId != tutorId) {
            instance = new TutorBezierActionDao(context, tutorId);
            instance.context = context;
            // The constructor passes tutorId only to TutorDao, so this field is set here; the
            // mismatch check in getInstance reads it.
            instance.tutorId = tutorId;
        }

        return instance;
    }

    public Vector<TutorBezierActionEntity> findInRange(long minTimePoint, long maxTimePoint, int limitCount) throws DbException {
        // Example: min 1000, max 2000 and limit 50 return the 50 earliest records inside that
        // window, with both ends included.
        List<TutorBezierActionEntity> list = findAll(Selector.from(TutorBezierActionEntity.class)
                .where("timePoint", ">=", minTimePoint)
                .and("timePoint", "<=", maxTimePoint)
                .limit(limitCount)
                .orderBy("timePoint", false));

        Vector<TutorBezierActionEntity> vector;
        // Both branches produce a fresh Vector, so callers never receive null; a DbException from
        // the query still propagates.
        if (list != null) {
            vector = new Vector<>();
            vector.addAll(list);
        } else {
            vector = new Vector<>();
        }
        return vector;
    }
}

/*
 * Per-tutor DAO for Bezier point records keyed by timePoint. It is cached as one instance that is
 * rebuilt whenever the tutorId changes. findInRange returns up to limitCount points whose
 * timePoint lies in the closed range [min, max], ascending, copied into a new Vector.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TutorBezierPointEntity;

import java.util.List;
import java.util.Vector;

public class TutorBezierPointDao extends TutorDao<TutorBezierPointEntity> {
    private static TutorBezierPointDao instance;

    private Context context;
    private long tutorId;

    private TutorBezierPointDao(Context context, long tutorId) {
        super(context, TutorBezierPointEntity.class, tutorId);
    }

    /**
     * A new instance is built when none exists or the cached one belongs to another tutorId.
     */
    public static TutorBezierPointDao getInstance(Context context, long tutorId) {
        if (instance == null || instance.tutorId != tutorId) {
            instance = new TutorBezierPointDao(context, tutorId);
            instance.context = context;
            // The constructor passes tutorId only to TutorDao, so this field is set here; the
            // mismatch check in getInstance reads it.
            instance.tutorId = tutorId;
        }

        return instance;
    }

    public Vector<TutorBezierPointEntity> findInRange(long minTimePoint, long maxTimePoint, int limitCount) throws DbException {
        // Example: min 0, max 500 and limit 100 return at most the 100 earliest points whose
        // timePoint lies from 0 to 500 inclusive.
        List<TutorBezierPointEntity> list = findAll(Selector.from(TutorBezierPointEntity.class)
                .where("timePoint", ">=", minTimePoint)
                .and("timePoint", "<=", maxTimePoint)
                .limit(limitCount)
                .orderBy("timePoint", false));

        Vector<TutorBezierPointEntity> vector;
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

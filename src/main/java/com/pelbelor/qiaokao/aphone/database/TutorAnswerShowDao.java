/*
 * Per-tutor DAO for timed answer-display events, built on TutorDao with a tutorId. getInstance
 * keeps one cached instance and replaces it whenever a different tutorId is requested, so
 * alternating between two tutors rebuilds it on each switch. One query returns events at or after
 * a time; the other returns the latest event before a time.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerShowEntity;

import java.util.List;

public class TutorAnswerShowDao extends TutorDao<TutorAnswerShowEntity> {
    private static TutorAnswerShowDao instance;

    private Context context;
    private long tutorId;

    private TutorAnswerShowDao(Context context, long tutorId) {
        super(context, TutorAnswerShowEntity.class, tutorId);
    }

    /**
     * A new instance is built when none exists or the cached one belongs to another tutorId.
     */
    public static TutorAnswerShowDao getInstance(Context context, long tutorId) {
        if (instance == null || instance.tutorId != tutorId) {
            instance = new TutorAnswerShowDao(context, tutorId);
            instance.context = context;
            // The constructor passes tutorId only to TutorDao, so this field is set here; the
            // mismatch check in getInstance reads it.
            instance.tutorId = tutorId;
        }

        return instance;
    }

    public List<TutorAnswerShowEntity> findFromTime(long eventTime) throws DbException {
        // The upper bound excludes rows whose time is Integer.MAX_VALUE or greater. DbException
        // propagates to the caller.
        return findAll(Selector.from(TutorAnswerShowEntity.class)
                .where("time", ">=", eventTime)
                .and("time", "<", Integer.MAX_VALUE));
    }

    public TutorAnswerShowEntity findFirstBefore(long eventTime) throws DbException {
        // Descending order makes findFirst return the event closest before eventTime, or null when
        // none is earlier.
        return findFirst(Selector.from(TutorAnswerShowEntity.class)
                .where("time", "<", eventTime)
                .orderBy("time", true));
    }

}

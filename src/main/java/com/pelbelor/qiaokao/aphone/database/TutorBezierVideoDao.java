/*
 * Per-tutor DAO for Bezier video entities on TutorDao, adding only a cached instance that is
 * replaced whenever getInstance is asked for a different tutorId.
 */
package com.pelbelor.qiaokao.aphone.database;

import android.content.Context;

import com.pelbelor.qiaokao.aphone.entity.TutorBezierVideoEntity;

public class TutorBezierVideoDao extends TutorDao<TutorBezierVideoEntity> {
    private static TutorBezierVideoDao instance;

    private Context context;
    private long tutorId;

    private TutorBezierVideoDao(Context context, long tutorId) {
        super(context, TutorBezierVideoEntity.class, tutorId);
    }

    /**
     * A new instance is built when none exists or the cached one belongs to another tutorId.
     */
    public static TutorBezierVideoDao getInstance(Context context, long tutorId) {
        if (instance == null || instance.tutorId != tutorId) {
            instance = new TutorBezierVideoDao(context, tutorId);
            instance.context = context;
            // The constructor passes tutorId only to TutorDao, so this field is set here; the
            // mismatch check in getInstance reads it.
            instance.tutorId = tutorId;
        }

        return instance;
    }

}

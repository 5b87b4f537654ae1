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
     * A new instance is built when none exists or the cached one has a nonzero tutorId. One cached
     * with tutorId 0 is kept for any later tutorId.
     */
    public static TutorBezierVideoDao getInstance(Context context, long tutorId) {
        if (instance == null || instance.tutorId != 0) {
            instance = new TutorBezierVideoDao(context, tutorId);
            instance.context = context;
            instance.tutorId = tutorId;
        }

        return instance;
    }

}

/*
 * On any message, replaces the stored question rows of the activity's current book: it deletes
 * that book's rows, then saves the activity's questions list. Database errors are printed and
 * swallowed.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.DbException;

class SaveHandler extends Handler {
	
	final TutorQuestionSelectActivity activity;
	
	SaveHandler(TutorQuestionSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			activity.questionListDao.deleteByBookId(activity.book.book_id);
			activity.questionListDao.saveAll(activity.questions);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Stores teacher explanations per question in a local table; the delete and the find both filter
 * to audit_status 1. saveAnswers reads the stored answers for a question, deletes them, copies
 * each old download flag onto the new answer with the same video_id, then saves the new list.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TutorAnswerEntity;

import java.util.List;

/**
 * 教师讲解
 */
public class TutorAnswerDao extends BaseDao<TutorAnswerEntity>
{
	private TutorAnswerDao()
	{
		super(TutorAnswerEntity.class);
	}

	private static TutorAnswerDao instance;

	public static TutorAnswerDao getInstance()
	{
		if (instance == null)
		{
			instance = new TutorAnswerDao();
		}
		return instance;
	}

	/**
	 * Removes only this question's rows with audit_status 1; a DbException is printed and the call
	 * returns normally.
	 */
	public void deleteByQuestion(long questionId)
	{
		try
		{
			delete(WhereBuilder.b("question_id", "=", questionId)
					.and("audit_status", "=", 1));
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public void saveAnswers(List<TutorAnswerEntity> tutorAnswerList, long questionId)
	{
		List<TutorAnswerEntity> oldAnswers = findByQuestion(questionId);
		deleteByQuestion(questionId);
		if(oldAnswers!=null){
			for (TutorAnswerEntity entity : tutorAnswerList)
			{
				for (TutorAnswerEntity old : oldAnswers)
				{
					// Example: an old answer with video_id 7 and downFinish set passes that value
					// to the new answer with video_id 7; new answers with no match keep their own
					// value.
					if (entity.video_id == old.video_id)
					{
						entity.downFinish = old.downFinish;
						break;
					}
				}
			}
		}
		try
		{
			saveOrUpdateAll(tutorAnswerList);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public List<TutorAnswerEntity> findByQuestion(long questionId)
	{
		List<TutorAnswerEntity> answerList;
		try
		{
			// Any exception gives null, which saveAnswers treats as no old answers.
			answerList = findAll(Selector.from(classT)
					.where("question_id", "=", questionId)
					.and("audit_status", "=", 1));
		}
		catch (Exception e)
		{
			answerList = null;
			e.printStackTrace();
		}
		return answerList;

	}
}

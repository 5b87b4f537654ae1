/*
 * Reads and writes the local subject table through a lazily created, synchronized singleton with
 * transactions enabled, and builds the subject list with a leading all entry.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目
 */
public class SubjectDao extends BaseDao<SubjectEntity>
{

	private SubjectDao()
	{
		super(SubjectEntity.class);
	}

	private static SubjectDao instance;

	public synchronized static SubjectDao getInstance()
	{
		if (instance == null)
		{
			instance = new SubjectDao();
			instance.setConfigAllowTransaction(true);
		}
		return instance;
	}
	
	private static SubjectEntity allSubject;
	/**
	 * Reads subjects ordered by the sort column, turning a DbException into an empty list, then
	 * puts one shared static entry with id -1 in front; for three stored subjects the result has
	 * four items, the first being that entry.
	 */
	public List<SubjectEntity> getSubjectsWithAll(){
		List<SubjectEntity> subjects;
		try
		{
			subjects = findAll(Selector.from(classT).orderBy("sort"));
		}
		catch (DbException e)
		{
			subjects = null;
			e.printStackTrace();
		}
		if(subjects == null){
			subjects = new ArrayList<SubjectEntity>();
		}
		if(allSubject == null){
			allSubject = new SubjectEntity();
			allSubject.id = -1;
			allSubject.name = "全部";
		}
		subjects.add(0, allSubject);
		return subjects;
	}

}

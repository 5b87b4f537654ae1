/*
 * Reads and writes the local trick table through a lazily created singleton whose bulk delete and
 * save run with transactions enabled and print any DbException instead of throwing it.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.TrickEntity;

import java.util.List;

/**
 * 技巧
 */
public class TrickDao extends BaseDao<TrickEntity>
{

	private TrickDao()
	{
		super(TrickEntity.class);
	}

	private static TrickDao instance;

	public static TrickDao getInstance()
	{
		if (instance == null)
		{
			instance = new TrickDao();
		}
		return instance;
	}


	@Override
	public void deleteAll()
	{
		// Transactions are switched on at each call, since getInstance does not set them.
		setConfigAllowTransaction(true);
		try
		{
			super.deleteAll();
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void saveOrUpdateAll(List<TrickEntity> trickList)
	{
		setConfigAllowTransaction(true);
		try
		{
			super.saveOrUpdateAll(trickList);
		}
		catch (DbException e)
		{
			e.printStackTrace();
		}
	}

}

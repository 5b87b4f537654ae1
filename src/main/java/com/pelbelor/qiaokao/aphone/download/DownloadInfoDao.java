/*
 * Keeps one shared data-access object for DownloadInfo records on top of BaseDao. Batch saves
 * switch transactions on before writing.
 */
package com.pelbelor.qiaokao.aphone.download;

import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.database.BaseDao;

import java.util.List;

public class DownloadInfoDao extends BaseDao<DownloadInfo>
{
	private static DownloadInfoDao instance = null;

	private DownloadInfoDao()
	{
		super(DownloadInfo.class);
	}

	/**
	 * Created lazily on first call; synchronized so that concurrent first calls get the same
	 * instance.
	 */
	public synchronized static DownloadInfoDao getInstance()
	{
		if (instance == null)
			instance = new DownloadInfoDao();
		return instance;
	}

	@Override
	public void saveAll(List<DownloadInfo> listInsert) throws DbException
	{
		// Transactions are enabled before each batch write, so the whole list goes through one
		// configured write.
		setConfigAllowTransaction(true);
		super.saveAll(listInsert);
	}

	@Override
	public void saveOrUpdateAll(List<DownloadInfo> entities) throws DbException
	{
		setConfigAllowTransaction(true);
		super.saveOrUpdateAll(entities);
	}

}

/*
 * Reads the local video table through a lazily created singleton and looks up one video by its
 * video_id column.
 */
package com.pelbelor.qiaokao.aphone.database;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelbelor.qiaokao.aphone.entity.VideoEntity;

/**
 * 视频
 */
public class VideoDao extends BaseDao<VideoEntity>
{

	private VideoDao()
	{
		super(VideoEntity.class);
	}

	private static VideoDao instance;

	public static VideoDao getInstance()
	{
		if (instance == null)
		{
			instance = new VideoDao();
		}
		return instance;
	}

	/**
	 * Returns the first row whose video_id matches, or null when the query throws a DbException.
	 */
	public VideoEntity findByVideoId(long videoId)
	{
		VideoEntity entity;
		try
		{
			entity = findFirst(Selector.from(classT)
					.where("video_id", "=", videoId));
		}
		catch (DbException e)
		{
			entity = null;
			e.printStackTrace();
		}
		return entity;
	}

}

/*
 * Each start of the service pushes locally pending collections, learning records and browse
 * records to the server on a new thread. Each upload reads the DAO's pending rows and sends them
 * in one request. On success, it copies the server ids back into the same entities by position,
 * sets them synced and saves them. Collection removals are sent separately and deleted locally
 * only after the server accepts them. Only HttpException is caught, so any other exception ends
 * the worker thread and skips the remaining steps.
 */
package com.pelbelor.qiaokao.aphone.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.database.BrowseRecordDao;
import com.pelbelor.qiaokao.aphone.database.CollectionDao;
import com.pelbelor.qiaokao.aphone.database.LearningRecordDao;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordTipEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionEntity;
import com.pelbelor.qiaokao.aphone.entity.CollectionTipEntity;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordEntity;
import com.pelbelor.qiaokao.aphone.entity.LearningRecordTipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.poc.api.AddToCollection;
import com.pelbelor.qiaokao.aphone.poc.api.AddToLearningRecord;
import com.pelbelor.qiaokao.aphone.poc.api.AddToViewRecord;
import com.pelbelor.qiaokao.aphone.poc.api.CancelFromCollection;

import java.util.List;

import zhl.common.utils.LogUtils;

/**
 * DataSynService 数据同步服务
 */
public class DataSynService extends Service
{
    public static int syncIntervalSeconds = 600;

    private CollectionDao collectionDao;
    private LearningRecordDao learningRecordDao;
    private BrowseRecordDao browseRecordDao;

    /**
     * The DAO singletons are taken once, when the system constructs the service.
     */
    public DataSynService()
    {
        collectionDao = CollectionDao.getInstance();
        learningRecordDao = LearningRecordDao.getInstance();
        browseRecordDao = BrowseRecordDao.getInstance();
    }

    /**
     * Additions are sent before removals. Each step catches its own HttpException, so a failed
     * addition does not stop the removal request.
     */
    final void syncCollections()
    {
        uploadCollections();
        deleteCollections();
    }

    private void uploadCollections()
    {
        final List<CollectionEntity> pendingAdds = collectionDao.findPendingAdds();
        // A null or empty list means nothing is pending, and no request is sent.
        if (pendingAdds == null || pendingAdds.size() <= 0)
        {
            return;
        }

        try
        {
            final PocRequest<List<CollectionTipEntity>> addRequest = AddToCollection.addToCollection(this, pendingAdds);

            if (addRequest.isSuccess())
            {
                List<CollectionTipEntity> tipEntities = addRequest.getData();
                // If the request succeeds but returns no data, no entity is updated or saved.
                if (tipEntities != null)
                {

                    // Ids are matched by index, so the server must return at least one tip per
                    // entity, in the same order. For example, with 3 pending rows and tips [a, b,
                    // c], row 0 takes a's collection_id. A shorter tip list throws
                    // IndexOutOfBoundsException, which is not caught here, and nothing is saved.
                    for (int i = 0; i < pendingAdds.size(); i++)
                    {
                        pendingAdds.get(i).collection_id = tipEntities.get(i).collection_id;
                        // Setting synchroedStatus to 1 before the save below is how the upload is
                        // recorded locally.
                        pendingAdds.get(i).synchroedStatus = 1;
                    }

                    collectionDao.saveOrUpdateAll(pendingAdds);
                }
            }
        }
        catch (HttpException e)
        {
            LogUtils.log("hd_service", "------DataSynService_AddCollection同步失败，HttpException ------");
            e.printStackTrace();
        }
    }

    private void deleteCollections()
    {
        final List<CollectionEntity> pendingRemovals = collectionDao.findPendingRemovals();
        if (pendingRemovals == null || pendingRemovals.size() <= 0)
        {
            return;
        }

        try
        {
            // Rows are deleted locally only after the server accepts the cancel. If it does not,
            // they stay in the database unchanged.
            if (CancelFromCollection.cancelFromCollection(this, pendingRemovals).isSuccess())
            {
                collectionDao.deleteAll(pendingRemovals);
            }
        }
        catch (HttpException e)
        {
            LogUtils.log("hd_service", "------DataSynService_DelCollection 同步失败，HttpException ------");
            e.printStackTrace();
        }
    }

    /**
     * The follow-up hook runs even when the upload returned early or failed.
     */
    final void syncLearningRecords()
    {
        uploadLearningRecords();
        onLearningRecordsSynced();
    }

    private void uploadLearningRecords()
    {
        final List<LearningRecordEntity> pendingList = learningRecordDao.findPendingAdds();
        if (pendingList == null || pendingList.size() <= 0)
        {
            return;
        }

        try
        {
            final PocRequest<List<LearningRecordTipEntity>> addRequest = AddToLearningRecord.addToLearningRecord(this, pendingList);

            if (addRequest.isSuccess())
            {
                List<LearningRecordTipEntity> tipEntities = addRequest.getData();
                if (tipEntities != null)
                {
                    // The same index rule applies here: the tip at position i supplies
                    // learning_record_id for pending row i, and a shorter tip list throws before
                    // anything is saved.
                    for (int i = 0; i < pendingList.size(); i++)
                    {
                        pendingList.get(i).learning_record_id = tipEntities.get(i).learning_record_id;
                        pendingList.get(i).synchroedStatus = 1;
                    }

                    learningRecordDao.saveOrUpdateAll(pendingList);
                }
            }
        }
        catch (HttpException e)
        {
            LogUtils.log("hd_service", "------DataSynService_AddLearningRecord 同步失败，HttpException ------");
            e.printStackTrace();
        }
    }

    private void onLearningRecordsSynced()
    {

    }

    /**
     * The follow-up hook runs even when the upload returned early or failed.
     */
    final void syncBrowseRecords()
    {
        uploadBrowseRecords();
        onBrowseRecordsSynced();
    }

    private void uploadBrowseRecords()
    {
        final List<BrowseRecordEntity> pendingList = browseRecordDao.findPendingAdds();
        if (pendingList == null || pendingList.size() <= 0)
        {
            return;
        }

        try
        {
            final PocRequest<List<BrowseRecordTipEntity>> addRequest = AddToViewRecord.addToViewRecord(this, pendingList);

            if (addRequest.isSuccess())
            {
                List<BrowseRecordTipEntity> tipEntities = addRequest.getData();
                if (tipEntities != null)
                {
                    // The same index rule applies here: the tip at position i supplies
                    // view_record_id for pending row i, and a shorter tip list throws before
                    // anything is saved.
                    for (int i = 0; i < pendingList.size(); i++)
                    {
                        pendingList.get(i).view_record_id = tipEntities.get(i).view_record_id;
                        pendingList.get(i).synchroedStatus = 1;
                    }

                    browseRecordDao.saveOrUpdateAll(pendingList);
                }
            }
        }
        catch (HttpException e)
        {
            LogUtils.log("hd_service", "------DataSynService_AddBrowseRecord 同步失败，HttpException ------");
            e.printStackTrace();
        }
    }

    private void onBrowseRecordsSynced()
    {

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        LogUtils.log("hd_service", "------DataSynService 同步服务结束------");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        LogUtils.log("hd_service", "------DataSynService 同步服务启动------");
        super.onStart(intent, startId);
        // onStart runs on the main thread, so all three uploads are handed to a new thread on
        // every start request.
        new Thread(new DataSynRunnable(this)).start();
    }
}

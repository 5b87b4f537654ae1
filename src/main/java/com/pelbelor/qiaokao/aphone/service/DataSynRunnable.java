/*
 * Runs the three DataSynService sync steps in order on one worker thread.
 */
package com.pelbelor.qiaokao.aphone.service;

class DataSynRunnable implements Runnable
{
    DataSynRunnable(DataSynService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.syncCollections();
        service.syncLearningRecords();
        service.syncBrowseRecords();
    }

    final DataSynService service;
}

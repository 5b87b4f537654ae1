/*
 * Runs ApkUpdateService.fetchVersionInfo on the worker thread that ApkUpdateService.onStart
 * creates.
 */
package com.pelbelor.qiaokao.aphone.service;

/**
 *
 * 获取apk版本信息
 */
class ApkUpdateRunnable implements Runnable
{
    ApkUpdateRunnable(ApkUpdateService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.fetchVersionInfo();
    }

    final ApkUpdateService service;
}

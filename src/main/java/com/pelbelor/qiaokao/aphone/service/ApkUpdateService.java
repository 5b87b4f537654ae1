/*
 * Each start of the service fetches the latest app version on a new thread and stores whether an
 * upgrade is available in the KEY_IS_APK_UPDATE preference. When an upgrade is available, it opens
 * ApkUpdateActivity with a single download entry. The static latestVersionInfo is shared between
 * fetchVersionInfo on the worker thread and the static installApk, which an activity calls.
 * context is set in onCreate, so it must run before any fetch.
 */
package com.pelbelor.qiaokao.aphone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelbelor.qiaokao.aphone.activity.center.ApkUpdateActivity;
import com.pelbelor.qiaokao.aphone.download.DownloadDialog;
import com.pelbelor.qiaokao.aphone.download.DownloadInfo;
import com.pelbelor.qiaokao.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.helper.AlarmHelper;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.poc.api.GetApkVersionInfo;

import java.util.ArrayList;
import java.util.List;

import zhl.common.ui.RequestActivity;
import zhl.common.utils.LogUtils;
import zhl.common.utils.StorageUtils;

/**
 * apk version info polling service
 */
public class ApkUpdateService extends Service
{
    public static int upgradeMode = 1;
    public static int checkIntervalSeconds = 600;

    /**
     * This field is static so that the static installApk can tell whether the last fetched version
     * forces an upgrade. Only fetchVersionInfo writes it.
     */
    private static ApkVersionInfoEntity latestVersionInfo = null;
    private Context context;

    /**
     * Builds a one-element list with id 1 that points the server's app_url at a fixed apk path
     * under the storage root. installApk reads the same path, so the two must change together. A
     * null argument throws NullPointerException on app_url.
     */
    public static List<DownloadInfo> buildDownloadList(ApkVersionInfoEntity latestVersionInfo)
    {
        List<DownloadInfo> listInfo = new ArrayList<DownloadInfo>();
        DownloadInfo info = new DownloadInfo();
        info.setId(1L);
        info.setDownloadUrl(latestVersionInfo.app_url);
        info.setFileName("qiaokaophone.apk");
        info.setFileSavePath(StorageUtils.getRootPath() + "/qiaokaophone/apk/qiaokaophone.apk");
        listInfo.add(info);
        return listInfo;
    }

    public static void installApk(RequestActivity activity)
    {
        // Only a forced upgrade calls AlarmHelper.cancelService for this service class. A null
        // latestVersionInfo counts as not forced.
        boolean forceUpgrade = latestVersionInfo != null && latestVersionInfo.if_forced_upgrade == 1;
        if (forceUpgrade)
        {
            AlarmHelper.cancelService(activity, ApkUpdateService.class);
        }

        // Clears the upgrade-available flag that fetchVersionInfo set, before the install starts.
        PreferenceUtil.saveBoolean(activity, "KEY_IS_APK_UPDATE", false);

        String absoluteFilePath = StorageUtils.getRootPath() + "/qiaokaophone/apk/qiaokaophone.apk";
        StorageUtils.installApk(absoluteFilePath, activity);
    }

    /**
     * An upgrade counts only when the server returned data with a non-null app_url and a
     * version_code above the installed one. For example, an installed 12 against a server 13 gives
     * true, while 12 against 12 gives false. Any exception is printed and leaves isUpgradable
     * false, and the preference is then left unchanged.
     */
    final void fetchVersionInfo()
    {
        boolean isUpgradable = false;
        try
        {
            latestVersionInfo = GetApkVersionInfo.getApkVersionInfo(context).getData();
            final int versionCode = StorageUtils.getVersionCode(context);
            isUpgradable =
                    latestVersionInfo != null && latestVersionInfo.app_url != null && versionCode < latestVersionInfo.version_code;
            PreferenceUtil.saveBoolean(context, "KEY_IS_APK_UPDATE", isUpgradable);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // checkUpgrade runs outside the try, so exceptions from opening the upgrade screen are not
        // caught here.
        if (isUpgradable)
        {
            checkUpgrade();
        }
    }

    /**
     * Opens the upgrade screen when the version is forced and no download dialog is showing.
     * Otherwise it opens only when KEY_APK_UPDATE_NEXT_TIME is false and no dialog is showing. A
     * forced upgrade with a dialog already showing falls into the else branch and shows nothing.
     */
    public void checkUpgrade()
    {
        if (latestVersionInfo != null && latestVersionInfo.if_forced_upgrade == 1 && !DownloadDialog.isDialogShowing())
        {
            showUpgradeDialog(true);
        }
        else
        {
            if (!PreferenceUtil.loadBoolean(context, "KEY_APK_UPDATE_NEXT_TIME", false) && !DownloadDialog.isDialogShowing())
            {
                showUpgradeDialog(false);
            }
        }
    }

    public void showUpgradeDialog(boolean forceUpgrade)
    {
        ApkUpdateActivity.start(context, latestVersionInfo, buildDownloadList(latestVersionInfo));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding returns null, so the service is driven only through start requests.
        context = this;
        return null;
    }

    @Override
    public void onCreate()
    {
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LogUtils.log("hd_service", "------ApkUpdateService 轮询服务结束------");
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        LogUtils.log("hd_service", "------ApkUpdateService 轮询服务启动------");
        super.onStart(intent, startId);
        // onStart runs on the main thread, so the network fetch is handed to a new thread on every
        // start request.
        new Thread(new ApkUpdateRunnable(this)).start();
    }
}

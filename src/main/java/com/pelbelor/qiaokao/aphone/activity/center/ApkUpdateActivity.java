/*
 * Shows the available app version with its name, size and change log, and offers to download it or
 * to dismiss the prompt. A caller uses start to pass the version entity and the download list as
 * intent extras, and initComponentValue reads them back. The download button hands the list to
 * DownloadDialog. The cancel button closes the screen and asks AlarmHelper to cancel
 * ApkUpdateService. When if_forced_upgrade is 1, the cancel button is hidden and the back key is
 * consumed, so the user cannot close the screen.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadDialog;
import com.pelbelor.qiaokao.aphone.download.DownloadInfo;
import com.pelbelor.qiaokao.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.helper.AlarmHelper;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;

import java.io.Serializable;
import java.util.List;

import zhl.common.ui.RequestActivity;
import zhl.common.utils.StorageUtils;

public class ApkUpdateActivity extends RequestActivity {

    @ViewInject(R.id.tv_new_version)
    private TextView versionText;

    @ViewInject(R.id.tv_new_size)
    private TextView sizeText;

    @ViewInject(R.id.tv_content_log)
    private TextView contentText;

    @ViewInject(R.id.button_download)
    private Button downloadButton;

    @ViewInject(R.id.button_cancle)
    private Button cancelButton;

    private ApkVersionInfoEntity versionInfo = null;
    private List<DownloadInfo> downloadList = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity. The list is
     * cast to Serializable because putExtra needs that type, so the list object passed in must
     * really be serializable at runtime.
     */
    public static void start(Context context, ApkVersionInfoEntity entity, List<DownloadInfo> list) {
        Intent starter = new Intent(context, ApkUpdateActivity.class);
        starter.putExtra("apkEntity", entity);
        starter.putExtra("downloadList", (Serializable)list);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void initComponentValue() {
        Intent intent = getIntent();
        versionInfo = (ApkVersionInfoEntity)intent.getSerializableExtra("apkEntity");
        downloadList = (List<DownloadInfo>) intent.getSerializableExtra("downloadList");
        if (versionInfo != null) {
            versionText.setText("新版本：" + versionInfo.version_name);
            // The raw size is divided by 10000 before StorageUtils formats it, and "M" is appended
            // to the formatted number.
            sizeText.setText("新版本大小：" + StorageUtils.formatNumber(versionInfo.size / 10000) + "M");
            contentText.setText(versionInfo.content);
        }
        // A forced upgrade hides cancel, which leaves download as the only button.
        if (versionInfo.if_forced_upgrade == 1) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initComponentEvent() {
        downloadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_download:
                // A null or empty download list makes the download click do nothing.
                if (downloadList != null && downloadList.size() > 0) {
                    // The forced flag is passed to the dialog, so the dialog also knows whether
                    // dismissal is allowed.
                    DownloadDialog dialog = DownloadDialog.getInstance(downloadList, versionInfo.if_forced_upgrade == 1);
                    dialog.showDialog(this);
                }
                break;
            case R.id.button_cancle:
                finish();
                overridePendingTransition(R.anim.fade, R.anim.hold);
                // Besides closing the screen, cancelling stops ApkUpdateService through
                // AlarmHelper.
                AlarmHelper.cancelService(context, ApkUpdateService.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_update);
        ViewUtils.inject(this);
        initComponentValue();
        initComponentEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            return true;
        else
            return false;
    }
}

/*
 * Settings screen: shows the installed version, checks the server for a newer build, and opens the
 * skin, about, market-rating and logoff flows. onCreate injects views, registers on EventBus, then
 * runs initData and initListeners. initData may fire a quiet version request, and its answer lands
 * in onRequestSucceeded. The manualCheck flag records which path started the request and decides
 * whether "already latest" or failure messages appear. Logoff arrives as a LoginEvent on the bus
 * and ends at the home screen.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.home.HomeActivity;
import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.entity.ApkVersionInfoEntity;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.fragment.dialog.LogoffDialog;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.SharedPrefUtils;

/**个人设置页面
 */
public class MeSettingActivity extends RequestActivity implements RequestListener {
	
	@ViewInject(R.id.back_button)
    private ImageView backButton; //返回按钮
    @ViewInject(R.id.setting_skin_choose_layout)
    private RelativeLayout skinLayout; //皮肤设置布局
    @ViewInject(R.id.setting_apk_update_layout)
    private RelativeLayout updateLayout; //升级布局
    @ViewInject(R.id.setting_apk_update_badge)
    private ImageView updateBadge; //升级
    @ViewInject(R.id.setting_apk_version)
    private TextView versionText; //版本
    @ViewInject(R.id.setting_about_layout)
    private RelativeLayout aboutLayout; //关于布局
    @ViewInject(R.id.setting_rate)
    private RelativeLayout rateLayout; //好评布局
    @ViewInject(R.id.setting_feedback_layout)
    private RelativeLayout logoffLayout; //退出登录布局
    
    /**
     * True only for a check started by tapping the update row; the automatic check in initData
     * sets it false, so that check stays silent when no update exists or the request fails.
     */
    private boolean manualCheck; //手动检查更新
    

    @Override
    public void onRequestSucceeded(Request req, Bundle resultData, BaseResult result) {
    	// A non-success result shows the server message; in both branches hideLoading runs last.
    	if (result.isSuccess()) {
    		switch (req.getWhat()) {
    			//检查发现新版本
                case ApiRequestCodes.ME_GET_APK_VERSION:
                	ApkVersionInfoEntity version = (ApkVersionInfoEntity) result.getData();
                    int verCode = UiUtils.getVersionCode(this);
                    // Compares the installed versionCode with the server's. With installed 12 and
                    // server 13, it shows the badge, stores the flag and opens the update prompt.
                    // With installed 13 and server 13, or a null entity, it hides the badge.
                    if(null != version && verCode < version.version_code){
                    	updateBadge.setVisibility(View.VISIBLE);
                    	// Stored so that later visits skip the network check in initData and show
                    	// the badge straight from this flag.
                    	SharedPrefUtils.putBoolean(this, "KEY_IS_APK_UPDATE", true);
                    	//启动新版本提示
                    	ApkUpdateActivity.start(activity, version, ApkUpdateService.buildDownloadList(version));
                    }
                    else{
                    	updateBadge.setVisibility(View.INVISIBLE);
                    	if (manualCheck)
                    		UiUtils.showToast(this, "当前已经是最新版本");
                    }
                    break;
			}
    	}
    	else
            toast(result.getMessage());
    	hideLoading();
    }
    
    
    @Override
    public void onRequestCancelled(Request req) {
        hideLoading();
    }
    
    @Override
    public void onRequestFailed(Request req, String msg, Exception ex) {
        hideLoading();
        // Only a manual check reports the failure text.
        if (manualCheck)
            toast(msg);
    }
    
    @Override
    public void initData() {
		// Fills the version label's format string from resources with the installed versionName.
		versionText.setText(String.format(getResources().getString(R.string.me_setting_version_name), UiUtils.getVersionName(this)));
		
		//检查是否有新版本
		boolean hasNewVersion = SharedPrefUtils.getBoolean(this, "KEY_IS_APK_UPDATE", false);
    	// The request is sent only when no update was recorded earlier; a recorded update shows
    	// the badge without asking the server again.
    	if (!hasNewVersion) {
    		executeQuietly(RequestFactory.create(ApiRequestCodes.ME_GET_APK_VERSION), this);
    		manualCheck = false;
    		updateBadge.setVisibility(View.INVISIBLE);
		}
    	else{
    		updateBadge.setVisibility(View.VISIBLE);
    	}
	}
	
	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		skinLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		logoffLayout.setOnClickListener(this);
	}
    
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.back_button: // 返回
	 			finish();
	 			break;
			case R.id.setting_skin_choose_layout: // 皮肤设置
	 			startActivity(new Intent(this, MeSkinChooseActivity.class));
				break;
			case R.id.setting_apk_update_layout: // 升级
				// Set before execute so the callbacks know the user asked and may show a toast.
				manualCheck = true;
	    		execute(RequestFactory.create(ApiRequestCodes.ME_GET_APK_VERSION), this);
				break;
			case R.id.setting_about_layout: // 关于
				AdvertiseActivity.start(this, getResources().getString(R.string.me_setting_about_txt), AppConfig.aboutUrl);
				break;
			case R.id.setting_rate: // 好评
				openMarket();
				break;
			case R.id.setting_feedback_layout: // 退出登录
				LogoffDialog alertDialog = LogoffDialog.newInstance();
				alertDialog.show(this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_setting);
		// Views are injected before initData and initListeners because both use the injected
		// fields.
		ViewUtils.inject(this);
		// 注册EventBus
		// Must stay paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initData();
		initListeners();
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁EventBus
        EventBus.getDefault().unregister(this);
    }
	
	/**
     * 更新广播通知
     *
     * @param evt 通知事件
     */
    public void onEventMainThread(Object evt) {
        // Every posted object reaches this method. Only a LoginEvent of type LOGOFF_OPERATION
        // acts: it clears the stored login user, opens HomeActivity and closes this screen.
        if (evt instanceof LoginEvent) {
            LoginEvent event = (LoginEvent) evt;
            switch (event.type) {
                case LOGOFF_OPERATION:
                	OwnApplication.clearLoginUser(this);
                	startActivity(new Intent(this, HomeActivity.class));
                	finish();
                    break;
            }
        }
    }
    
    /**
     * 跳转到应用市场详情页，如果失败的话给与提示
     */
    private void openMarket(){
    	// startActivity throws when no installed app handles the market URI, and the catch turns
    	// that into a toast instead of a crash.
    	try{
        	Intent intent = new Intent(Intent.ACTION_VIEW);
    	    intent.setData(Uri.parse("market://details?id=com.pelbelor.qiaokao.aphone"));
    	    startActivity(intent);
        }catch (Exception e) {
        	toast(R.string.no_app);
		}
    }
}

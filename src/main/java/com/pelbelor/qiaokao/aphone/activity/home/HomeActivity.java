/*
 * Landing screen with login and register buttons. On create it registers on the EventBus,
 * refreshes the online analytics config and runs initData. A logged-in user goes straight to
 * FrameActivity; otherwise the application is initialised and a repeating update check is
 * scheduled through AlarmHelper. Every finish, from any path, cancels that update check. A
 * LOGIN_SUCC event from the login flow also opens FrameActivity and closes this screen, and the
 * back key needs two presses to exit.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FrameActivity;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.helper.AlarmHelper;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.service.ApkUpdateService;

import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;

/**
 *登录界面
 * 
 */
public class HomeActivity extends RequestActivity {
	
	@ViewInject(R.id.button_Login)
	private Button loginButton;
	
	@ViewInject(R.id.button_Regist)
	private Button registerButton;
	
	
	/**
	 * True after a first back press; a second press while it is true finishes the screen.
	 */
	Boolean exitPending = false;
	Handler exitHandler = new HomeHandler(this);
	
	private void checkUpdate()
	{
		AlarmHelper.scheduleRepeating(this, ApkUpdateService.checkIntervalSeconds, ApkUpdateService.class);
	}
	private void stopUpdateService()
	{
		AlarmHelper.cancelService(this, ApkUpdateService.class);
	}
	
	public void confirmExit(Context context)
	{
		if(!exitPending)
		{
			exitPending = true;
			Toast.makeText(context, "再按一次退出程序", 2000).show();
			// Message 0 goes to HomeHandler 2000 ms later.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		}else {
			finish();
		}
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Handles back on key release and consumes that release, so it does not reach the default
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP)
        {
        	confirmExit(this);
            return true;
        } 
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }

	@Override
	public void initData() {
		if(OwnApplication.isLoggedIn())
		{
			startActivity(new Intent(this, FrameActivity.class));
			// finish() is overridden below, so leaving for FrameActivity also cancels the update
			// alarm.
			finish();
		}
		else{
			OwnApplication.init(activity);
			//检查更新
			checkUpdate();
		}
			
	}

	@Override
	public void finish() {
		super.finish();
		//停止检查更新
		stopUpdateService();
	}

	@Override
	public void bindListeners() {
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		//重置忽略更新请求
		PreferenceUtil.saveBoolean(context, "KEY_APK_UPDATE_NEXT_TIME", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.button_Login:
				LoginActivity.start(activity);
				break;
			case R.id.button_Regist:
				RegisterActivity.start(activity);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		ViewUtils.inject(this);
		// Registered before initData, which may finish the screen at once; onDestroy unregisters.
		EventBus.getDefault().register(this);
		analytics.Analytics.refreshOnlineConfig(context);
		bindListeners();
		initData();
		
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	

	@Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
	/**
	 * Subscribes to every event type; only a LoginEvent with LOGIN_SUCC is acted on, on the main
	 * thread.
	 */
	public void onEventMainThread(Object event)
	{
		if(event instanceof LoginEvent) 
		{
			LoginEvent loginEvent = (LoginEvent) event;
			switch (loginEvent.type)
			{
				case LOGIN_SUCC:
					startActivity(new Intent(this, FrameActivity.class));
					finish();
					break;
				default:
					break;
			}
		}
	}
	
}

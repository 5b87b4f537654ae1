/*
 * Second step of changing the phone number: verifies the SMS code for the number passed in the
 * "phone" extra, then saves it. Submitting chains requests through onRequestSucceeded:
 * HOME__MESSAGE_VALIDATE first, then ME_UPDATE_PHONE with the code the server returned. After
 * that, the screen updates the cached login user and posts UPDATE_PHONE_SUCCESS so
 * MeUpdateTelActivity closes too. initData registers an SmsCodeObserver on the SMS provider with
 * the code field, and onDestroy unregisters it. A 60-second resend countdown starts on entry,
 * since the previous screen already sent a code, and again after each successful resend.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.MessageValidateEntity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.helper.SmsCodeObserver;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

/**更改手机号码验证码页面
 */
public class MeUpdateTelSnsActivity extends RequestActivity implements RequestListener {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.update_pwd_submit_button)
    private TextView submitButton; //完成按钮
	@ViewInject(R.id.edit_input)
    private EditText codeInput; //验证码输入框
	@ViewInject(R.id.resend_button)
    Button resendButton; // 重新发送验证码按钮
	
	private MessageValidateEntity validateEntity;
	private SmsCodeObserver smsObserver;
	private String phone;
	/**
	 * Seconds left before a resend is allowed; startCountdown sets it to 60. It is package-visible
	 * together with counting, and CountdownThread receives this activity.
	 */
	int countdown;
	boolean counting;
	
	private void startCountdown() {
        countdown = 60;
        // A send while a countdown runs only restarts it from 60; one thread counts.
        boolean running = counting;
        counting = true;
        resendButton.setEnabled(false);
        resendButton.setText("重新发送(" + countdown + "s)");
        // This Handler binds to the calling thread's looper, the main thread here, and is passed
        // with this activity to CountdownThread.
        Handler handler = new Handler();
        CountdownThread countdownThread = new CountdownThread(this, handler);
        if (!running)
            countdownThread.start();
    }
	
	@Override
	public void onRequestSucceeded(Request req, Bundle resultData, BaseResult result) {
		if (result.isSuccess()) {
			switch (req.getWhat()) {
				//获取验证码
                case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:
                	startCountdown();
					break;
				//校验验证码
                case ApiRequestCodes.HOME__MESSAGE_VALIDATE:
                	// The validate response supplies the code that goes with the new number into
                	// the update request.
                	validateEntity = (MessageValidateEntity) result.getData();
                	//更改手机号码
                	execute(RequestFactory.create(ApiRequestCodes.ME_UPDATE_PHONE, phone, 
            				validateEntity.code), this);
                	break;
                //更改手机号码
                case ApiRequestCodes.ME_UPDATE_PHONE:
                	UiUtils.showToastById(this, R.string.update_phone_success);
                	// The cached login user is changed in place and stored back, so it carries the
                	// new number.
                	UserEntity loginUser = OwnApplication.getLoginUser();
                	loginUser.phone = phone;
                	OwnApplication.setLoginUser(loginUser);
                	//发广播告知手机号更新成功
                	EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_PHONE_SUCCESS));
                	finish();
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
        toast(msg);
        // A failed send re-enables the resend button and clears counting, so the next successful
        // send starts a fresh countdown thread.
        switch (req.getWhat()) {
    		case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:
    			resendButton.setEnabled(true);
                resendButton.setText("重新发送");
                counting = false;
    			break;
        }
    }
	
	@Override
	public void initData() {
		phone = getIntent().getStringExtra("phone");
		smsObserver = new SmsCodeObserver(context, new Handler(), codeInput);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		startCountdown();
	}

	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button: // 返回
	 			finish();
	 			break;
			case R.id.resend_button: // 重新发送验证码
				UserEntity user = new UserEntity();
            	user.phone = phone;
            	user.requestType = 3;
                execute(RequestFactory.create(ApiRequestCodes.HOME_SEND_VALIDATE_CODE, user), this);
	 			break;
			case R.id.update_pwd_submit_button:
				// A blank code only shows a hint. Otherwise, the validate request sends the new
				// number, the current login user's number, the typed code and type 3.
				if (UiUtils.isBlank(String.valueOf(codeInput.getText())))
					UiUtils.showToastById(this, R.string.input_code_tips);
				else
					execute(RequestFactory.create(ApiRequestCodes.HOME__MESSAGE_VALIDATE, phone, OwnApplication.getLoginUser().phone, 
							String.valueOf(codeInput.getText()), 3), this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_update_tel_sns);
		ViewUtils.inject(this);
		initData();
		initListeners();
	}
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread.
        counting = false;
        // smsObserver is still null if initData never ran, and this check keeps null from being
        // passed to unregister.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }
}

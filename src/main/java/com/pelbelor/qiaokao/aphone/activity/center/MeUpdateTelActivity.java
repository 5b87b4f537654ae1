/*
 * First step of changing the phone number: validates the typed number, asks the server to send a
 * code to it, and on success opens MeUpdateTelSnsActivity with the number as the "phone" extra.
 * This screen stays in the back stack. It registers on EventBus so that the code screen's
 * UPDATE_PHONE_SUCCESS event closes it too.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.PhoneUtils;

/**更改手机号码页面
 */
public class MeUpdateTelActivity extends RequestActivity implements RequestListener {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.submit_button)
    private TextView submitButton; //完成按钮
	@ViewInject(R.id.edit_input)
    private EditText phoneInput; //新手机号码输入框
	
	@Override
	public void onRequestSucceeded(Request req, Bundle resultData, BaseResult result) {
    	// Only HOME_SEND_VALIDATE_CODE is handled; a non-success result shows the server message,
    	// and hideLoading runs afterwards in both cases.
    	if (result.isSuccess()) {
    		switch (req.getWhat()) {
    			//验证码
                case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:
                	Intent it = new Intent(this, MeUpdateTelSnsActivity.class);
            		// The code screen reads this extra as the number to verify and then save.
            		it.putExtra("phone", String.valueOf(phoneInput.getText()));
                	startActivity(it);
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
    }
	
	@Override
	public void initData() {
	}
	
	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button: // 返回
	 			finish();
	 			break;
			case R.id.submit_button: // 提交
				// Checks stop at the first failure: blank input, then fewer than 11 characters,
				// then PhoneUtils.isPhoneNumber. A 10-character entry gets reg_input_tel_error
				// before the pattern check runs.
				if (UiUtils.isBlank(String.valueOf(phoneInput.getText())))
					UiUtils.showToastById(this, R.string.reg_input_tel_empty);
				else if (String.valueOf(phoneInput.getText()).length() < 11)
					UiUtils.showToastById(this, R.string.reg_input_tel_error);
				else if (!PhoneUtils.isPhoneNumber(String.valueOf(phoneInput.getText())))
					UiUtils.showToastById(this, R.string.reg_input_tel_error_content);
				else {
					UserEntity user = new UserEntity();
					user.phone = String.valueOf(phoneInput.getText());
					// requestType 3 matches the value MeUpdateTelSnsActivity uses when resending
					// and validating, so every request in this flow carries the same type.
					user.requestType = 3;
					execute(RequestFactory.create(ApiRequestCodes.HOME_SEND_VALIDATE_CODE, user), this);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_update_tel);
		ViewUtils.inject(this);
		// 注册EventBus
		// Registered so this screen closes when the code screen posts UPDATE_PHONE_SUCCESS. It is
		// unregistered in onDestroy.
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
     * @param event 通知事件
     */
    public void onEventMainThread(UserUpdateEvent event) {
        // Any other UserUpdateEvent type leaves this screen open.
        if (event.type == UserUpdateType.UPDATE_PHONE_SUCCESS) {
	    	finish();
        }
    }
}

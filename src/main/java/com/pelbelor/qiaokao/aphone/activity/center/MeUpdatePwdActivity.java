/*
 * Password change screen: checks the new and confirm fields locally, then sends ME_UPDATE_PASSWORD
 * with the new password. The request callbacks show the outcome, and only a successful result
 * closes the screen.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

/**更改密码页面
 */
public class MeUpdatePwdActivity extends RequestActivity implements RequestListener {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.update_pwd_submit_button)
    private TextView submitButton; //完成按钮
	@ViewInject(R.id.update_new_pwd_input)
    private EditText newPwdInput; //新密码输入框
    @ViewInject(R.id.update_confirm_pwd_input)
    private EditText confirmPwdInput; //确认密码输入框
    
    @Override
    public void onRequestSucceeded(Request req, Bundle resultData, BaseResult result) {
    	// Success shows a confirmation and finishes. A non-success result shows the server's
    	// message and keeps the form open. hideLoading runs in both cases.
    	if (result.isSuccess()) {
    		switch (req.getWhat()) {
    			//更改密码
                case ApiRequestCodes.ME_UPDATE_PASSWORD:
                	UiUtils.showToastById(this, R.string.update_pwd_success);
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
        // Transport failures always report their message, since the only request here is started
        // by a tap.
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
			case R.id.update_pwd_submit_button: // 提交
				String password = newPwdInput.getText().toString();
				String confirmPassword = confirmPwdInput.getText().toString();
				// Checks run in order and stop at the first problem: empty new password, then
				// empty confirmation, then mismatch. For example, "abc" with "abd" reaches the
				// mismatch toast. Only matching non-empty values send the request, and only the
				// new password goes to the server.
				if (password.length() <= 0)
					toast(R.string.reg_input_pwd);
				else if (confirmPassword.length() <= 0)
					toast(R.string.reg_input_confirm_pwd);
				else if (!password.equals(confirmPassword))
					toast(R.string.input_pwd_not_match);
				else
					execute(RequestFactory.create(ApiRequestCodes.ME_UPDATE_PASSWORD, String.valueOf(newPwdInput.getText())), this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_update_pwd);
		ViewUtils.inject(this);
		initData();
		initListeners();
	}
}

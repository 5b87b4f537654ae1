/*
 * Walks the user through a three-step password reset: enter a phone number, enter the SMS code
 * sent to it, then set a new password. The next button (link_out) calls submitStep for
 * currentStep, and showStep swaps which of the three layouts is visible and records the new step.
 * Each step sends a request through execute with this activity as listener, and onRequestSucceeded
 * advances the flow. A sent code moves to step two and starts the resend countdown, a validated
 * code stores the server's MessageValidateEntity and moves to step three, and a password update
 * offers to log in with the new password. An SMS content observer is registered in bindListeners
 * and removed in onDestroy.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.MessageValidateEntity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.helper.SmsCodeObserver;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.ui.normal.LabelEditText;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

public class ForgetPwdActivity extends RequestActivity implements  RequestListener
{
	
    //顶部
    @ViewInject(R.id.back_image)
	private ImageView backImage;
	
    @ViewInject(R.id.print_text)
	private TextView titleText;
	
	@ViewInject(R.id.link_out)
	private TextView nextButton;
	
	//手机号码校验
	@ViewInject(R.id.step_one_layout)
	private LinearLayout stepOneLayout;
	
	@ViewInject(R.id.phone_edit)
	private EditText phoneEdit;
	
	
	//短信验证码
	@ViewInject(R.id.step_two_layout)
	private RelativeLayout stepTwoLayout;
	
	
	@ViewInject(R.id.phone_hint)
	private TextView phoneHintText;
	
	@ViewInject(R.id.reset_skill_number)
	private LabelEditText codeEdit;
	
	@ViewInject(R.id.get_verify_code)
	Button getCodeButton;

	
	//新密码
	@ViewInject(R.id.step_phone_layout)
	private LinearLayout passwordStepLayout;
		
	@ViewInject(R.id.forget_new_password_edit)
	LabelEditText newPasswordEdit;
	
	@ViewInject(R.id.forget_password_confirm_edit)
	private LabelEditText confirmPasswordEdit;
		
	//验证码监听者
	private SmsCodeObserver smsObserver;
	
	//当前步骤
	private int currentStep = STEP_ONE;
	
	//步骤ID;
	private final static int STEP_ONE = 1;
	private final static int STEP_TWO = 2;
	private final static int STEP_THREE = 3;
	
	/**
	 * Seconds left before the code can be resent; reset to 60 on each successful send.
	 */
	int countdownSeconds;
	
	boolean counting = false;
	
	/**
	 * Phone captured when step one is submitted; later used for the send-code request, the step
	 * two hint and code validation.
	 */
	String phone = "";
	
	
	/**
	 * Result of code validation, passed on with the new password in step three.
	 */
	private MessageValidateEntity validateEntity;
	
	/**
	 * show one step
	 */
	private void showStep(int step)
	{
		switch (step)
		{
			case STEP_ONE:
			{
				titleText.setText(R.string.forget_pwd_phone_input_title);
				currentStep = STEP_ONE;
				stepOneLayout.setVisibility(View.VISIBLE);
				stepTwoLayout.setVisibility(View.GONE);
				passwordStepLayout.setVisibility(View.GONE);
			}
				break;
			case STEP_TWO:
			{
				// Shows which number the code was sent to.
				phoneHintText.setText(phone);
				titleText.setText(R.string.forget_pwd_code_input_title);
				currentStep = STEP_TWO;
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.VISIBLE);
				passwordStepLayout.setVisibility(View.GONE);
			}
				break;
			case STEP_THREE:
			{
				titleText.setText(R.string.forget_pwd_phone_set_title);
				currentStep = STEP_THREE;
				stepOneLayout.setVisibility(View.GONE);
				stepTwoLayout.setVisibility(View.GONE);
				passwordStepLayout.setVisibility(View.VISIBLE);
			}
				break;
			default:
				break;
		}
	}
	
	public static void start(Context context)

	{
		Intent intent = new Intent(context, ForgetPwdActivity.class);

		context.startActivity(intent);

	}
	
	/**
	 * submit step
	 */
	private void submitStep(int step)
	{
		switch (step)
		{
			case STEP_ONE:
			{
				// Step one sends nothing itself: a valid number triggers the get-code button, so
				// the first send and any resend share one path in onClick.
				phone = phoneEdit.getText().toString();
				if (phone.length() > 0)
				{
					if (StorageUtils.isPhoneNumber(phone))
					{
						getCodeButton.performClick();
					}else {
						toast(R.string.phone_invaild);
					}
				}
				else
				{
					toast(R.string.phone_null_alert);
				}
			}
				break;
			case STEP_TWO:
			{
				String code = codeEdit.getText().toString();
				if (code.length() > 0)
				{
					// Validates the code against the phone captured in step one, with the same
					// type 2 that the send-code request used.
					execute(RequestFactory.create(ApiRequestCodes.HOME__MESSAGE_VALIDATE, phone, "", code, 2), this);
				}
				else
				{
					toast(R.string.code_null_alert);
				}
			}
				break;
			case STEP_THREE:
			{
				String newPassword = newPasswordEdit.getText().toString();
				String confirmPassword = confirmPasswordEdit.getText().toString();
				// Checks run in order (empty new password, empty confirmation, mismatch) and only
				// the first failing one is shown.
				if (newPassword.length() <= 0)
				{
					toast(R.string.pwd_null_alert);
				}else if (confirmPassword.length() <= 0)
				{
					toast(R.string.confirm_null_alert);
				}else if (!newPassword.equals(confirmPassword))
				{
					toast(R.string.pwd_not_equal);
				}else
				{
					// Sends the validation result back with the new password, not the phone or
					// code.
					execute(RequestFactory.create(ApiRequestCodes.HOME_UPDATE_PASS_WORD, newPassword, validateEntity), this);
				}	
			}
				break;
			default:
				break;
		}
	}
	
	/**
	 * start countdown
	 */
	private void startCountdown()
	{
		this.countdownSeconds = 60;
		// A send while a countdown runs only restarts it from 60; one thread counts.
		boolean running = this.counting;
		this.counting = true;
		this.getCodeButton.setEnabled(false);
		// Disables the button and shows the starting count, e.g. 重新发送(60s).
		this.getCodeButton.setText("重新发送("+countdownSeconds+"s)");
		Handler handler = new Handler();
		if (!running)
			new CountdownThread(this, handler).start();
	}
	
	
	@Override
	public void onRequestCancelled(Request request)
	{
		hideLoading();
		
	}

	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result)
	{
		if (result.isSuccess())
		{
			// Requests are told apart by their code from getWhat(); every reply, success or not,
			// ends with hideLoading below.
			switch (request.getWhat())
			{
				// 重设密码
				case ApiRequestCodes.HOME_UPDATE_PASS_WORD:
		    	{
		    		if(activity != null)
		    		{
		    			// Passes this screen to both dialog listeners, which handle the dialog's
		    			// two answers.
		    			UiUtils.showDialog(activity, "重设密码成功，是否立即使用新密码登录？", new ForgetPwdAutoLoginListener(this), new ForgetPwdFinishListener(this));
		    		}
		    	}
		        break;
		        
				// 校验短信验证码
				case ApiRequestCodes.HOME__MESSAGE_VALIDATE:
				{
					validateEntity = (MessageValidateEntity) result.getData();
					showStep(STEP_THREE);
				}
					break;

				// 获取短信验证码
				case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:  
				{
	                // On a resend from step two the screen stays where it is and only the
	                // countdown restarts.
	                if (currentStep != STEP_TWO) {
	                    showStep(STEP_TWO);
	                }
	                startCountdown();
				}
			
			default:
	                break;
		
			} 

    	} 
    	else  
    	{
	            toast(result.getMessage());
	            
	    }
        hideLoading(); 
	}

    @Override
    public void onRequestFailed(Request request, String errorMsg, Exception exception) {
        hideLoading();

        // Network failures show the request layer's message; server-side refusals arrive through
        // onRequestSucceeded with isSuccess false.
        toast(errorMsg);
    	
    }


    
    @Override
    public void initData()
    {
    	 showStep(STEP_ONE);
    }

    @Override
    public void bindListeners() {
    	
    	smsObserver = new SmsCodeObserver(activity, new Handler(), codeEdit);
        activity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    	
    	getCodeButton.setOnClickListener(this);
    	nextButton.setOnClickListener(this);
    	backImage.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
    	switch (v.getId())
        {
            
            case R.id.link_out:
            	submitStep(currentStep);
            	break;
            case R.id.get_verify_code:{
            	UserEntity user = new UserEntity();
            	// Uses the phone captured in step one, not the edit field's current text.
            	user.phone = phone;
        		user.requestType = 2;
    			execute(RequestFactory.create(ApiRequestCodes.HOME_SEND_VALIDATE_CODE, user), this);
            }
            	break;
            case R.id.back_image:
    			finish();
    			break;
            default:
    		break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd2);
        ViewUtils.inject(this);
        bindListeners();
        initData();
    }

    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Ends the countdown thread.
    	counting = false;
    	// Null only if bindListeners never ran.
    	if(smsObserver != null)
    	{
    		this.getContentResolver().unregisterContentObserver(smsObserver);
    	}
    	
    }
    
}

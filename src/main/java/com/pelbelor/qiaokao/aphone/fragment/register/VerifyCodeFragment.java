/*
 * Second registration step: shows the phone number, locks the resend button for 60 seconds, and
 * submits the typed code for validation. startCountdown disables resend and runs a CountdownThread
 * that decrements countdown and posts CountdownTickRunnable or ResendEnableRunnable through a
 * Handler; countdown, counting and resendButton are package-visible for those classes. An SMS
 * content observer registered in initData is removed in onDestroy. A validated code adds code and
 * uid to the shared UserEntity, which then moves on to RegisterInfoFragment.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.home.RegisterActivity;
import com.pelbelor.qiaokao.aphone.b.TransitionType;
import com.pelbelor.qiaokao.aphone.entity.MessageValidateEntity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.helper.SmsCodeObserver;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.ui.normal.LabelEditText;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;

/**
 * 注册 第二页 输入验证码
 * 
 */
public class VerifyCodeFragment extends RequestFragment implements RequestListener {

	@ViewInject(R.id.phone_text)
	private TextView phoneText;
	@ViewInject(R.id.verify_code_edit)
	private LabelEditText codeEdit;
	/**
	 * Package-visible so the countdown runnables can update it.
	 */
	@ViewInject(R.id.resend_button)
	Button resendButton;
	@ViewInject(R.id.title_bar_back)
	private ImageView backButton;
	@ViewInject(R.id.title_bar_submit)
	private TextView nextButton;

	private UserEntity user;
	private View rootView;
	/**
	 * Seconds left, set to 60 on this thread and decremented by CountdownThread.
	 */
	int countdown;
	/**
	 * True while a CountdownThread loops; the thread clears it at zero, and onDestroy clears it
	 * early.
	 */
	boolean counting;
	private SmsCodeObserver smsObserver;

	public static VerifyCodeFragment newInstance(UserEntity user) {
		VerifyCodeFragment fragment = new VerifyCodeFragment();
		fragment.user = user;
		return fragment;
	}

	/**
	 * The Handler binds to the calling thread's Looper, so the posted label updates run there.
	 * When a thread is already running, the new Handler and thread are never started and the old
	 * thread keeps posting through its own handler.
	 */
	private void startCountdown() {
		countdown = 60;
		// A send while a countdown runs only restarts it from 60; one thread counts.
		boolean running = counting;
		counting = true;
		resendButton.setEnabled(false);
		resendButton.setText("重新发送(" + countdown + "s)");
		Handler handler = new Handler();
		CountdownThread timeThread = new CountdownThread(this, handler);
		if (!running)
			timeThread.start();
	}

	private void submitCode() {
		// Any non-empty text is sent; there is no local format check on the code.
		String code = codeEdit.getText().toString();
		if (code.length() > 0) {
			startRequest(RequestFactory.create(ApiRequestCodes.HOME__MESSAGE_VALIDATE, user.phone, "", code, 1), this);
		} else {
			UiUtils.showToastById(getActivity(), R.string.verify_code_hint);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_register_verify, null);
			ViewUtils.inject(this, rootView);
			bindListeners();
			initData();
		} else {
			// 缓存的rootView需要判断是否已经被加过parent,如果有parent需要从parent删除
			// 否则出现can not change parent的错误
			if (rootView.getParent() != null) {
				ViewGroup vg = (ViewGroup) rootView.getParent();
				vg.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onRequestCancelled(Request originalRequest) {
		hideLoading();
	}

	@Override
	public void onRequestSucceeded(Request originalRequest, Bundle resultData, BaseResult result) {
		PocRequest pocRequest = (PocRequest) result;
		if (pocRequest.isSuccess()) {
			switch (originalRequest.getWhat()) {
			// A resend that the server accepts restarts the 60-second lock; the first countdown
			// came from initData.
			case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:
				UiUtils.showToast(getActivity(), "验证码请求成功，请注意查收短信");
				startCountdown();
				break;
			case ApiRequestCodes.HOME__MESSAGE_VALIDATE:
				MessageValidateEntity entity = (MessageValidateEntity) pocRequest.getData();
				// The validation result supplies the code and user id that the final step submits
				// with the user.
				user.code = entity.code;
				user.user_id = entity.uid;
				FragmentNavigator.getInstance(getActivity()).showFragment("EnterPwdFragment", RegisterInfoFragment.newInstance(user), TransitionType.MOVE_IN);
				break;
			}
		} else {
			showMessage(result.getMessage());
		}
		hideLoading();
	}

	@Override
	public void onRequestFailed(Request originalRequest, String failureMessage, Exception e) {
		hideLoading();
		showMessage(failureMessage);
	}

	@Override
	public void bindListeners() {
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		phoneText.setText(user.phone);
		smsObserver = new SmsCodeObserver(getActivity(), new Handler(), codeEdit);
		getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
		startCountdown();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			((RegisterActivity)getActivity()).confirmDiscard();
			break;
		case R.id.resend_button:
			// Reachable only when the button is enabled, that is after ResendEnableRunnable has
			// run, since startCountdown disables it.
			startRequest(RequestFactory.create(ApiRequestCodes.HOME_SEND_VALIDATE_CODE, user), this);
			break;
		case R.id.title_bar_submit:
			submitCode();
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the countdown thread.
		counting = false;
		// smsObserver stays null if the view was never created, and then there is nothing to
		// unregister.
		if (smsObserver != null) {
			getActivity().getContentResolver().unregisterContentObserver(smsObserver);
		}
	}
}

/*
 * First registration step: the user types a phone number, and tapping submit checks it locally and
 * asks the server to send a verification code. Requests go through RequestFragment.startRequest
 * with this fragment as listener, so the replies arrive in the onRequest callbacks, which each
 * hide the loading indicator. On a successful send, the UserEntity built from the phone is handed
 * to a new VerifyCodeFragment that FragmentNavigator shows. The back button defers to
 * RegisterActivity.confirmDiscard.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.activity.home.RegisterActivity;
import com.pelbelor.qiaokao.aphone.b.TransitionType;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

/**
 * 注册  第一页  输入手机号
 * 
 */
public class PhoneInputFragment extends RequestFragment implements RequestListener {

	@ViewInject(R.id.phone_edit)
	private EditText phoneEdit;
	@ViewInject(R.id.title_bar_back)
	private ImageView backButton;
	@ViewInject(R.id.title_bar_submit)
	private TextView nextButton;
	
	private View rootView;
	private UserEntity user;

	public static PhoneInputFragment newInstance() {
		return new PhoneInputFragment();
	}

	/**
	 * Rejects an empty number first, then one that StorageUtils.isMobileNumber refuses, each with
	 * its own toast; only a number passing both is sent.
	 */
	private void requestVerifyCode() {
		String phone = phoneEdit.getText().toString();
		if (phone.length() <= 0) {
			StorageUtils.showToast(getActivity(), R.string.input_phone);
			return;
		}
		if (!StorageUtils.isMobileNumber(phone)) {
			StorageUtils.showToast(getActivity(), R.string.input_phone_error);
			return;
		}
		// A fresh UserEntity per attempt, so resubmitting replaces the earlier one; this object is
		// passed to VerifyCodeFragment and from there to RegisterInfoFragment.
		user = new UserEntity();
		user.phone = phone;
		user.requestType = 1;
		startRequest(RequestFactory.create(ApiRequestCodes.HOME_SEND_VALIDATE_CODE, user), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation and injection happen only once; ViewUtils.inject must run before bindListeners
		// because the @ViewInject fields stay null until then.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_register_phone, null);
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
		// isSuccess separates a server-side refusal, whose message is shown, from a completed
		// send.
		PocRequest pocRequest = (PocRequest) result;
		if (pocRequest.isSuccess()) {
			switch (originalRequest.getWhat()) {
			case ApiRequestCodes.HOME_SEND_VALIDATE_CODE:
				// Only the send-code request is handled; the string is the tag given to
				// FragmentNavigator, and the same user object moves on to the next step.
				FragmentNavigator.getInstance(getActivity()).showFragment("EnterVcodeFragment", 
						VerifyCodeFragment.newInstance(user), TransitionType.MOVE_IN);
				break;
			}
		} else {
			showMessage(result.getMessage());
		}
		// Runs on both branches so a reply, good or refused, always clears the loading indicator.
		hideLoading();
	}

	@Override
	public void onRequestFailed(Request originalRequest, String failureMessage, Exception e) {
		hideLoading();
		showMessage(failureMessage);
	}

	@Override
	public void bindListeners() {
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Back defers to RegisterActivity.confirmDiscard; submit runs the local checks and the
		// send-code request.
		switch (v.getId()) {
		case R.id.title_bar_back:
			((RegisterActivity)getActivity()).confirmDiscard();
			break;
		case R.id.title_bar_submit:
			requestVerifyCode();
			break;
		}
	}
}

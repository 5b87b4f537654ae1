/*
 * Final registration step: the user enters a nickname and a password twice, and picks a school and
 * grade in other activities. Those picks come back as SelectEvents through EventBus, which this
 * fragment joins in onCreate and leaves in onDestroy; onEventMainThread copies them into the
 * shared UserEntity and the row labels. submitRegister validates everything in a fixed order,
 * stores the password, and sends the user to the server. On success a dialog offers
 * LoginPromptListener, which logs in automatically, or FinishActivityListener, which just closes
 * the activity; both read this fragment.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.home.ChooseGradeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.RegisterActivity;
import com.pelbelor.qiaokao.aphone.activity.home.SchoolSearchActivity;
import com.pelbelor.qiaokao.aphone.b.Grade;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.qiaokao.aphone.ui.normal.LabelEditText;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestFragment;
import zhl.common.utils.BaseResult;

/**
 * 注册 填写昵称密码页面
 * 
 */
public class RegisterInfoFragment extends RequestFragment implements RequestListener {

	@ViewInject(R.id.nickname_edit)
	private LabelEditText nickNameEdit;
	@ViewInject(R.id.et_pwd)
	private LabelEditText passwordEdit;
	@ViewInject(R.id.et_pwd_confirm)
	private LabelEditText confirmPasswordEdit;
	
	@ViewInject(R.id.school_row)
	private View schoolRow;
	@ViewInject(R.id.school_text)
	private TextView schoolText;
	@ViewInject(R.id.grade_row)
	private View gradeRow;
	@ViewInject(R.id.grade_text)
	private TextView gradeText;
	@ViewInject(R.id.title_bar_back)
	private ImageView backButton;
	@ViewInject(R.id.title_bar_submit)
	private TextView submitButton;

	private View rootView;
	/**
	 * Package-visible so LoginPromptListener can pass it to LoginActivity.startAutoLogin.
	 */
	UserEntity user;

	/**
	 * The user already carries the phone, code and user id from the earlier steps; this fragment
	 * fills in the rest of the same object.
	 */
	public static RegisterInfoFragment newInstance(UserEntity user) {
		RegisterInfoFragment fragment = new RegisterInfoFragment();
		fragment.user = user;
		return fragment;
	}

	/**
	 * Checks stop at the first failure, in this order: nickname, school, grade, password,
	 * confirmation, match. For example "  ab " trims to "ab" and passes the 2-12 length rule,
	 * while "a" or a 13-character name is refused.
	 */
	private void submitRegister() {
		// The trimmed nickname is written to user before validation, so it stays there even when a
		// later check fails.
		user.nick_name = nickNameEdit.getText().toString().trim();
		if (UiUtils.isBlank(user.nick_name)) {
			showMessage("请填写昵称");
			return;
		} else if (user.nick_name.length() < 2 || user.nick_name.length() > 12) {
			showMessage("昵称只能是2-12个字符");
			return;
		}

		if (UiUtils.isBlank(user.school_name)) {
			showMessage("请选择学校");
			return;
		}
		// grade_id is 0 until a GRADE_SELECT event sets it, so 0 here means no grade picked.
		if (user.grade_id == 0) {
			showMessage("请选择年级");
			return;
		}
		// Unlike the nickname, passwords are not trimmed, so surrounding spaces count toward the
		// match.
		String pwd = passwordEdit.getText().toString();
		String cpwd = confirmPasswordEdit.getText().toString();
		if (pwd.length() <= 0) {
			UiUtils.showToastById(getActivity(), R.string.enter_pwd);
			return;
		} else if (cpwd.length() <= 0) {
			UiUtils.showToastById(getActivity(), R.string.confirm_pwd);
			return;
		}

		if (!pwd.equals(cpwd)) {
			UiUtils.showToastById(getActivity(), R.string.confirm_pwd_error);
			return;
		}
		// The password reaches user only after every check passed.
		user.password = pwd;
		startRequest(RequestFactory.create(ApiRequestCodes.HOME_SUBMIT_REGISTER_USER, user), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Same one-time inflation as the other steps; inject must precede bindListeners.
		if (null == rootView) {
			rootView = inflater.inflate(R.layout.fragment_register_info, null);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here and unregistering in onDestroy lets SelectEvents posted while another
		// activity is in front still reach this fragment.
		EventBus.getDefault().register(this);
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
			case ApiRequestCodes.HOME_SUBMIT_REGISTER_USER:
				// The two listeners decide the outcome: automatic login with user, or just
				// finishing the activity.
				UiUtils.showDialog(getActivity(), "注册成功，是否立即登录？", new LoginPromptListener(this), new FinishActivityListener(this));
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
		submitButton.setOnClickListener(this);
		schoolRow.setOnClickListener(this);
		gradeRow.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			((RegisterActivity)getActivity()).confirmDiscard();
			break;
		case R.id.title_bar_submit:
			submitRegister();
			break;
		case R.id.school_row:
			SchoolSearchActivity.start(getActivity());
			break;
		case R.id.grade_row:
			// Passes the current grade_id, 0 if none has been chosen yet.
			ChooseGradeActivity.start(getActivity(), user.grade_id);
			break;
		}
	}
	
	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name, so the
	 * TextViews can be set directly.
	 */
	public void onEventMainThread(SelectEvent event) {
		switch (event.type) {
		case SCHOOL_SELECT:
			// A null school is ignored and the earlier selection, if any, stays on user.
			SchoolEntity school = (SchoolEntity)event.data;
			if (school != null) {
				user.province_code = school.province_code;
				user.province_name = school.province_name;
				user.city_code = school.city_code;
				user.city_name = school.city_name;
				user.area_code = school.area_code;
				user.area_name = school.area_name;
				user.school_id = school.id;
				user.school_name = school.name;
				user.school_type = school.type;
				schoolText.setText(school.name);
			}
			break;
		case GRADE_SELECT:
			Grade grade = (Grade)event.data;
			// grade.code becomes grade_id, which submitRegister treats as unset only when it is 0.
			user.grade_id = grade.code;
			gradeText.setText(grade.label);
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}

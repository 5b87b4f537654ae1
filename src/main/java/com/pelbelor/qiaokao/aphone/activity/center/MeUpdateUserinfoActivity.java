/*
 * Nickname edit screen: fills the input from the "value" extra. On confirm, it posts an
 * UPDATE_NICKNAME UserUpdateEvent carrying the typed text and closes. No request is sent here;
 * whatever subscribes to that event applies the change.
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
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;

import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;

/**修改用户个人信息界面
 */
public class MeUpdateUserinfoActivity extends RequestActivity {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.update_userinfo_confirm)
	private TextView confirmButton; //确定按钮
	@ViewInject(R.id.edit_input)
	private EditText nicknameInput; //昵称输入框
	
	private int userInfoType; //用户个人信息类型
	private String initialValue = ""; //初始值
	
	private void submitNickname() {
		// The text is posted exactly as typed, with no trimming or empty check.
		String nickname = String.valueOf(nicknameInput.getText());
		//发送更新昵称广播
		EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_NICKNAME, nickname));
		finish();
	}
	
	@Override
	public void initData() {
		// Defaults to 0 when the "type" extra is absent.
		userInfoType = getIntent().getIntExtra("type", 0);
		// The "value" extra replaces the "" default and becomes the input's starting text.
		initialValue = getIntent().getStringExtra("value");
		nicknameInput.setText(initialValue);
	}
	
	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_userinfo_confirm: // 提交昵称
	 			submitNickname();
	 			break;
			case R.id.back_button: // 返回
	 			finish();
	 			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_update_userinfo);
		ViewUtils.inject(this);
		initData();
		initListeners();
	}
}

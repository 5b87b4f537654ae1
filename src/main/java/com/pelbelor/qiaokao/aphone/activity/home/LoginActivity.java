/*
 * Phone-and-password login screen. attemptLogin checks both fields and sends the OAuth request.
 * onRequestSucceeded then chains user info, subject list and purchased book list, storing each
 * locally, and onLoginSucceeded saves the user, closes the screen and posts LOGIN_SUCC. Auto-login
 * comes in two ways: startAutoLogin puts a UserEntity and a flag in the intent so that onResume
 * fills the fields and clicks login, and a LOGIN_AUTO event on the EventBus does the same with the
 * event's user. Both paths go through the login button's click, so they share attemptLogin's
 * checks.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.database.SubjectDao;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.event.LoginType;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.ui.normal.LabelEditText;

import java.util.List;

import de.greenrobot.event.EventBus;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends RequestActivity implements RequestListener
{

	// 返回按钮
	@ViewInject(R.id.back_image)
	private ImageView backImage;

	// 手机号码
	@ViewInject(R.id.phone_edit)
	private LabelEditText phoneEdit;

	// 密码
	@ViewInject(R.id.password_edit)
	private LabelEditText passwordEdit;

	// 登录按钮
	@ViewInject(R.id.button_Login)
	private Button loginButton;

	// 忘记密码超链接
	@ViewInject(R.id.forget_pwd_link)
	private TextView forgetPwdLink;

	// 是否自动登录
	private boolean autoLogin = false;

	/**
	 * Last submitted phone; reassigned on each login attempt.
	 */
	private String phone;

	private String password = "";

	/**
	 * User returned by HOME_GET_USERIFNO, kept until the chain ends and then saved.
	 */
	private UserEntity user;

	public static void start(Context context)
	{
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	public static void startAutoLogin(Context context, UserEntity user)
	{
		Intent intent = new Intent();
		intent.putExtra("autoLogin", true);
		// UserEntity goes in as a Serializable extra and is read back in onResume.
		intent.putExtra("user", user);
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 尝试登录
	 */
	private void attemptLogin()
	{
		phone = phoneEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// Empty phone is checked before password, so only one warning shows per attempt.
		if (phone.length() <= 0)
		{
			toast(R.string.input_wanning_name);
		}
		else if (password.length() <= 0)
		{
			toast(R.string.pwd_null_alert);
		}
		else
		{
			// 登录请求
			execute(RequestFactory.create(ApiRequestCodes.HOME_LOGIN_OAUTH, phone, password, false), this);
		}

	}

	/**
	 * 登录成功后的处理
	 */
	private void onLoginSucceeded()
	{
		// 更新application
		OwnApplication.saveUser(user);
		// The screen is finished before the event goes out; HomeActivity reacts to LOGIN_SUCC by
		// opening FrameActivity.
		finish();
		// 发布事件
		EventBus.getDefault().post(new LoginEvent(LoginType.LOGIN_SUCC));
	}

	// 监听请求取消
	@Override
	public void onRequestCancelled(Request request)
	{
		hideLoading();
	}

	// 监听请求成功
	@Override
	public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result)
	{
		// Requests chain HOME_LOGIN_OAUTH → HOME_GET_USERIFNO → STORE_GET_SUBJECT → BAG_GET_BUY_LIST.
		// Each success starts the next one, and only the last completes the login. A false result
		// at the first stops the chain with the server's message.
		if (result.isSuccess())
		{
			switch (request.getWhat())
			{
				// 登录验证成功
				case ApiRequestCodes.HOME_LOGIN_OAUTH:
				{
					Boolean pass = (Boolean) result.getData();
					if (pass)
					{
						// 获取用户信息
						execute(RequestFactory.create(ApiRequestCodes.HOME_GET_USERIFNO), this);
					}
					else
					{
						toast(result.getMessage());
						hideLoading();
					}
				}
					break;
				case ApiRequestCodes.HOME_GET_USERIFNO:
				{
					user = (UserEntity) result.getData();
					// 获取学科列表
					execute(RequestFactory.create(ApiRequestCodes.STORE_GET_SUBJECT), this);
				}
					break;
				case ApiRequestCodes.STORE_GET_SUBJECT:
				{
					List subjects = (List) result.getData();
					// With no subjects a toast is shown, the stored subjects are left as they were
					// and the chain still moves on to the book list.
					if (subjects == null || subjects.size() == 0)
						toast("暂无学科信息");
					else
					{
						SubjectDao dao = SubjectDao.getInstance();
						try
						{
							// Clears before saving so the table is replaced by this list; a
							// DbException is only logged and does not stop the login.
							dao.deleteAll();
							dao.saveAll(subjects);
						}
						catch (DbException e)
						{
							e.printStackTrace();
						}
					}
					// 获取购买书本列表
					execute(RequestFactory.create(ApiRequestCodes.BAG_GET_BUY_LIST), this);
				}
					break;
				case ApiRequestCodes.BAG_GET_BUY_LIST:
				{
					List books = (List) result.getData();
					if (books != null)
					{
						// Books are merged with saveOrUpdateAll and nothing is deleted first, so
						// entries from an earlier login stay.
						BookBuyDao.getInstance().saveOrUpdateAll(books);
					}
					onLoginSucceeded();
				}
					break;

				default:
					break;
			}

		}
		else
		{
			toast(result.getMessage());
			hideLoading();
		}
	}

	@Override
	public void onRequestFailed(Request request, String errorMsg, Exception exception)
	{
		hideLoading();
		toast(errorMsg);
	}

	@Override
	public void initData()
	{
		// Read once here; onResume relies on it on every resume.
		this.autoLogin = this.getIntent().getBooleanExtra("autoLogin", false);
	}

	@Override
	public void bindListeners()
	{
		loginButton.setOnClickListener(this);
		backImage.setOnClickListener(this);
		forgetPwdLink.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.button_Login:
				attemptLogin();
				break;
			case R.id.forget_pwd_link:
				ForgetPwdActivity.start(activity);
				break;
			case R.id.back_image:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		ViewUtils.inject(this);
		EventBus.getDefault().register(this);
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LoginEvent event)
	{
		switch (event.type)
		{
			case LOGIN_AUTO:
				UserEntity user = event.user;
				// Same fill-and-click as onResume's auto-login branch, driven by the event's user
				// instead of the intent.
				phoneEdit.setText(user.phone);
				// Clears and then appends, so the field holds exactly the saved password.
				passwordEdit.setText("");
				passwordEdit.append(user.password);
				passwordEdit.requestFocus();
				loginButton.performClick();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// This branch runs on every resume, so with autoLogin set each return to the screen clicks
		// login again.
		if (!autoLogin)
		{
			// 初始化手机号码
			if ("".equals(phoneEdit.getText().toString()))
			{
				// Only fills the last phone into an empty field, so a number typed before leaving
				// is kept.
				phoneEdit.setText(OwnApplication.getLastPhone());
			}
		}
		else
		{
			UserEntity user = (UserEntity) this.getIntent().getSerializableExtra("user");
			phoneEdit.setText(user.phone);
			passwordEdit.setText("");
			passwordEdit.append(user.password);
			loginButton.performClick();
		}
		// With a phone present, focus goes to the password field.
		if (!"".equals(phoneEdit.getText().toString()))
		{
			passwordEdit.requestFocus();
		}
	}

}

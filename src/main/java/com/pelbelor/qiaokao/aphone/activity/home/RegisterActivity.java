/*
 * Hosts the registration flow as fragments: initData shows PhoneInputFragment through the
 * FragmentNavigator for this activity. The back key is intercepted on press and opens a
 * confirmation dialog instead of closing, with the two answers handled by RegisterFinishListener
 * and RegisterDismissListener. onDestroy removes the navigator stored for PageType.REGISTER.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.FragmentNavigator;
import com.pelbelor.qiaokao.aphone.b.PageType;
import com.pelbelor.qiaokao.aphone.fragment.register.PhoneInputFragment;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;

import zhl.common.ui.RequestActivity;

public class RegisterActivity extends RequestActivity
{

	public static void start(Context context)
	{
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	@Override
	public void initData()
	{
		// The tag "EnterPhoneFragment" names this first page in the navigator.
		FragmentNavigator.getInstance(this).showFragment("EnterPhoneFragment", PhoneInputFragment.newInstance());
	}

	@Override
	public void bindListeners()
	{
	}

	/**
	 * bindListeners sets no listener, so the switch has no cases.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_container);
		ViewUtils.inject(this);
		bindListeners();
		initData();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * 确认废弃
	 */
	public void confirmDiscard()
	{
		UiUtils.showDialog(this, "您的注册尚未完成，确定取消本次注册？", new RegisterFinishListener(this), new RegisterDismissListener(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		FragmentNavigator.removeInstance(PageType.REGISTER);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Consumes the back key-down and shows the dialog instead of the default close.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			confirmDiscard();
			return true;
		}
		else
		{
			return super.dispatchKeyEvent(event);
		}
	}

}

/*
 * Dialog click handler for the post-registration prompt: it starts an automatic login with the
 * fragment's user, then finishes the current activity.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.content.DialogInterface;

import com.pelbelor.qiaokao.aphone.activity.home.LoginActivity;

final class LoginPromptListener implements DialogInterface.OnClickListener {
	
	final RegisterInfoFragment fragment;

	LoginPromptListener(RegisterInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.startAutoLogin(fragment.getActivity(), fragment.user);
		fragment.getActivity().finish();
	}
}

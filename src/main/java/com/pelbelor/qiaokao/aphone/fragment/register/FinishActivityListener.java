/*
 * Dialog click handler shown after a successful registration: the click only finishes the hosting
 * activity, with no login.
 */
package com.pelbelor.qiaokao.aphone.fragment.register;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	
	final RegisterInfoFragment fragment;

	FinishActivityListener(RegisterInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.getActivity().finish();
	}
}

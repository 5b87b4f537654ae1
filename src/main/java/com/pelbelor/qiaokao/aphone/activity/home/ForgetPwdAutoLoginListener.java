/*
 * Dialog button handler that builds a user from the activity's phone and typed new password,
 * closes the activity, and posts an auto-login event on the default EventBus.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.DialogInterface;

import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.LoginEvent;
import com.pelbelor.qiaokao.aphone.event.LoginType;

class ForgetPwdAutoLoginListener implements DialogInterface.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdAutoLoginListener(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserEntity user = new UserEntity();
        // Only the phone is trimmed; the password is passed exactly as typed, surrounding spaces
        // included.
        user.phone = activity.phone.trim();
        user.password = activity.newPasswordEdit.getText().toString();
        activity.finish();
        de.greenrobot.event.EventBus.getDefault().post(new LoginEvent(LoginType.LOGIN_AUTO, user));
    }
}

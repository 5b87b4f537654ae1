/*
 * Shows the logged-in user's profile and lets each field be edited through a separate screen or
 * dialog. A row click records the field being edited in pendingField and opens the editor. The
 * chosen value comes back as an EventBus event and is sent under that field name in an
 * ME_UPDATE_USERINFO request. The response is then matched against pendingField again to toast and
 * refresh the view. Phone and password changes go through a password check: the CHECK_PWD event
 * starts a verification request, and verifyTarget decides which screen opens on success.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.home.ChooseGradeActivity;
import com.pelbelor.qiaokao.aphone.activity.home.SchoolSearchActivity;
import com.pelbelor.qiaokao.aphone.b.Grade;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.entity.VerificationPwdEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import com.pelbelor.qiaokao.aphone.fragment.dialog.CheckPasswordDialog;
import com.pelbelor.qiaokao.aphone.fragment.dialog.SexPickerDialog;
import com.pelbelor.qiaokao.aphone.helper.AvatarPicker;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;
import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.utils.BaseResult;

public class MeUserInfoActivity extends RequestActivity implements RequestListener {

    /**
     * The profile being shown. It is loaded from OwnApplication and replaced by the user object
     * returned after each successful update.
     */
    UserEntity user;

    @ViewInject(R.id.backButton)
    private ImageView backButton;

    // 头像
    @ViewInject(R.id.avatarLayout)
    private LinearLayout avatarLayout;
    @ViewInject(R.id.avatarImage)
    ImageView avatarImage;

    // 昵称
    @ViewInject(R.id.nickNameLayout)
    private LinearLayout nickNameLayout;
    @ViewInject(R.id.nickNameLabel)
    private TextView nickNameLabel;
    @ViewInject(R.id.nickNameText)
    private TextView nickNameText;

    // 性别
    @ViewInject(R.id.sexLayout)
    private LinearLayout sexLayout;
    @ViewInject(R.id.sexText)
    private TextView sexText;
    /**
     * Created on the first sex click from the sex text at that moment, then reused on later
     * clicks.
     */
    SexPickerDialog sexDialog;

    // 学校
    @ViewInject(R.id.schoolLayout)
    private LinearLayout schoolLayout;
    @ViewInject(R.id.schoolText)
    private TextView schoolText;

    // 年级年级
    @ViewInject(R.id.gradeLayout)
    private LinearLayout gradeLayout;
    @ViewInject(R.id.gradeText)
    private TextView gradeText;
    /**
     * Kept from the grade selection event so the success branch can show its label once the update
     * returns.
     */
    Grade selectedGrade;

    // 电话
    @ViewInject(R.id.phoneLayout)
    private LinearLayout phoneLayout;
    @ViewInject(R.id.phoneText)
    private TextView phoneText;

    // 密码
    @ViewInject(R.id.passwordLayout)
    private LinearLayout passwordLayout;

    /**
     * Server field name of the edit in progress: "nick_name", "sex", "school_id" or "grade_id". A
     * row click must set it before the matching event arrives, since the event handlers and
     * onRequestSucceeded both read it.
     */
    String pendingField;
    /**
     * Set to 1 by a phone click and 2 by a password click. After a successful check, 1 opens
     * MeUpdateTelActivity and any other value opens MeUpdatePwdActivity.
     */
    int verifyTarget;
    /**
     * Last password entered in the check dialog, as sent in the verification request.
     */
    String password;

    /**
     * Created lazily and shared by the phone and password rows. It is dismissed only after a
     * successful check, so it stays open on a wrong password.
     */
    CheckPasswordDialog verifyDialog;

    /**
     * 上传用户信息
     */
    private void updateUserInfo(String field, String value, String optional) {
        // Builds an ME_UPDATE_USERINFO request from the field name, the new value and an extra
        // value (the school or grade name, otherwise empty), and runs it with this activity as
        // listener.
        Request request = RequestFactory.create(ApiRequestCodes.ME_UPDATE_USERINFO, field, value, optional);
        executeRequest(request, this);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Rebinds every profile view from the stored login user. It is called at start and again
        // after each successful update.
        user = OwnApplication.getLoginUser();

        DownloadImageLoader.getInstance(this).displayThumbnail(avatarImage, user.avatar_id, user.avatar_url);
        nickNameText.setText(user.nick_name);
        // Sex 1 shows male; any other value, including 0, shows female.
        if (user.sex == 1) {
            sexText.setText(getResources().getString(R.string.sex_male));
        }
        else {
            sexText.setText(getResources().getString(R.string.sex_female));
        }
        phoneText.setText(user.phone);
        schoolText.setText(user.school_name);

        // The first grade whose code matches grade_id wins; if none matches, gradeText keeps its
        // previous text.
        for (Grade grade : Grade.values()) {
            if (grade.code == user.grade_id) {
                gradeText.setText(grade.label);
                break;
            }
        }

    }

    // 头像选择
    AvatarPicker avatarPicker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.um_activity_me_userinfo);
        ViewUtils.inject(this);

        // Paired with the unregister in onDestroy; without it no editor or selection result would
        // reach this screen.
        EventBus.getDefault().register(this);

        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted event, because the parameter type is
     * Object. Events are filtered by instanceof, and types without a case are ignored, including
     * the UPDATE_USERINFO_SUCCESS this activity posts itself.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof UserUpdateEvent) {
            UserUpdateEvent userEvent = (UserUpdateEvent) event;
            switch (userEvent.type) {
                case CHECK_PWD:
                    password = userEvent.value;
                    // The verification result comes back in onRequestSucceeded under
                    // ME_VERIFICATION_PASSWORD.
                    Request request = RequestFactory.create(ApiRequestCodes.ME_VERIFICATION_PASSWORD, password);
                    executeRequest(request, this);
                    break;
                case UPDATE_PHONE_SUCCESS:
                    user = OwnApplication.getLoginUser();
                    phoneText.setText(user.phone);
                    break;
                case UPDATE_NICKNAME:
                    String nickName = userEvent.value;
                    // A blank name is rejected first, then length bounds apply inclusively: 1
                    // character is rejected, 2 to 12 are sent, and 13 is rejected.
                    if (UiUtils.isBlank(nickName)) {
                        UiUtils.showToastById(this, R.string.user_nick_name_blank);
                    }
                    else if (nickName.length() < 2 || nickName.length() > 12) {
                        UiUtils.showToastById(this, R.string.tip_nick_name_length_error);
                    }
                    else {
                        // The nickname editor is started with startActivityForResult, but its
                        // value is taken from this event; onActivityResult only forwards to
                        // avatarPicker.
                        updateUserInfo(pendingField, userEvent.value, "");
                    }
                    break;
                case UPDATE_SEX:
                    updateUserInfo(pendingField, userEvent.value, "");
                    break;
            }
        }
        else if (event instanceof SelectEvent) {
            SelectEvent selectEvent = (SelectEvent) event;
            switch (selectEvent.type) {
                case GRADE_SELECT:
                    selectedGrade = (Grade) selectEvent.data;
                    // The grade code is sent as a decimal string, with its label as the extra
                    // value.
                    updateUserInfo(pendingField, selectedGrade.code + "", selectedGrade.label);
                    break;
                case SCHOOL_SELECT:
                    SchoolEntity school = (SchoolEntity) selectEvent.data;
                    // A null school selection sends no request.
                    if (school != null) {
                        // 更新
                        updateUserInfo(pendingField, school.id + "", school.name);
                    }
                    break;
            }
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
        setupAvatarPicker();
    }

    @Override
    public void initView() {
        backButton.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // avatarPicker is created in initData during onCreate, so it exists for any result. It
        // receives every request code, including the 0 used for the nickname editor.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;

            case R.id.avatarLayout:
                avatarPicker.showPickDialog(this);
                break;

            case R.id.nickNameLayout:
                pendingField = "nick_name";
                Intent nickIntent = new Intent(this, MeUpdateUserinfoActivity.class);
                nickIntent.putExtra("title", String.valueOf(nickNameLabel.getText()));
                nickIntent.putExtra("value", String.valueOf(nickNameText.getText()));
                nickIntent.putExtra("type", 0);
                startActivityForResult(nickIntent, 0);
                break;

            case R.id.sexLayout:
                pendingField = "sex";
                if (sexDialog == null) {
                    sexDialog = SexPickerDialog.create(this, String.valueOf(sexText.getText()));
                }
                sexDialog.showDialog(this);
                break;

            // 学校
            case R.id.schoolLayout:
                pendingField = "school_id";
                SchoolSearchActivity.start(this);
                break;

            // 年级年级
            case R.id.gradeLayout:
                pendingField = "grade_id";
                ChooseGradeActivity.start(this, user.grade_id);
                break;

            // 手机号码
            case R.id.phoneLayout:
                verifyTarget = 1;
                if (verifyDialog == null) {
                    verifyDialog = new CheckPasswordDialog();
                }
                verifyDialog.showDialog(this);
                break;

            case R.id.passwordLayout:
                verifyTarget = 2;
                if (verifyDialog == null) {
                    verifyDialog = new CheckPasswordDialog();
                }
                verifyDialog.showDialog(this);
                break;
        }
    }

    /**
     * 设置头像选择.
     */
    private void setupAvatarPicker() {
        avatarPicker = new AvatarPicker(this);
        avatarPicker.setCallback(new AvatarUploadHandler(this));
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle resultData, BaseResult baseData) {
        if (baseData.isSuccess()) {
            switch (request.getWhat()) {
                case ApiRequestCodes.ME_UPDATE_USERINFO:
                    // The returned user replaces the local one, so the branches below read the
                    // updated values.
                    user = (UserEntity) baseData.getData();
                    if (pendingField.equals("nick_name")) {
                        UiUtils.showToastById(context, R.string.modify_nick_name_success);
                        nickNameText.setText(user.nick_name);
                    }
                    else if (pendingField.equals("sex")) {
                        UiUtils.showToastById(context, R.string.modify_sex_success);
                        if (user.sex == 1) {
                            sexText.setText(getResources().getString(R.string.sex_male));
                        }
                        else {
                            sexText.setText(getResources().getString(R.string.sex_female));
                        }
                    }
                    else if (pendingField.equals("school_id")) {
                        UiUtils.showToastById(context, R.string.modify_school_success);
                        schoolText.setText(user.school_name);
                    }
                    else if (pendingField.equals("grade_id")) {
                        UiUtils.showToastById(context, R.string.modify_grade_success);
                        // gradeText is set from selectedGrade here, then loadUserInfo rebinds it
                        // from the stored grade_id anyway.
                        gradeText.setText(selectedGrade.label);
                    }

                    // The user must be stored before loadUserInfo, because loadUserInfo reads from
                    // OwnApplication rather than from this field.
                    OwnApplication.setLoginUser(user);
                    loadUserInfo();

                    // 更新成功
                    EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_USERINFO_SUCCESS));
                    break;
                case ApiRequestCodes.ME_VERIFICATION_PASSWORD:
                    VerificationPwdEntity entity = (VerificationPwdEntity) baseData.getData();
                    String result = entity.getResult();
                    // The string "0" is the only result treated as success; anything else shows
                    // the failure toast.
                    if ("0".equals(result)) {
                        // 成功
                        if (verifyDialog != null) {
                            verifyDialog.dismissDialog();
                        }
                        if (verifyTarget == 1) {
                            startActivity(new Intent(this, MeUpdateTelActivity.class));
                        }
                        else {
                            startActivity(new Intent(this, MeUpdatePwdActivity.class));
                        }
                    }
                    else {
                        // 错误
                        UiUtils.showToastById(this, R.string.tip_password_check_fail);
                    }
                    break;
            }
        }
        else {
            // A response flagged unsuccessful shows the server's message; hideLoading runs after
            // either branch.
            showToast(baseData.getMessage());
        }
        hideLoading();
    }

    @Override
    public void onRequestFailed(Request request, String message, Exception e) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoading();
    }
}

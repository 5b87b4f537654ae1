/*
 * Profile tab fragment showing the logged-in user's avatar, nickname and gender icon, plus rows
 * that open collection, learning record, opinion, help and settings screens. The root view is
 * inflated once and reused across view recreations. The fragment registers with the default
 * EventBus at first inflation and unregisters in onDestroy. The message icon and the settings
 * update dot are recomputed on every onResume from the unread message count and two stored
 * preference flags. EventBus events can also switch the icon on, or reload the user info, while
 * the fragment is alive.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.center.MeCollectionActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeLearnRecordActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeNoticeMainActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeOppionActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeSettingActivity;
import com.pelbelor.qiaokao.aphone.activity.center.MeUserInfoActivity;
import com.pelbelor.qiaokao.aphone.activity.store.AdvertiseActivity;
import com.pelbelor.qiaokao.aphone.b.AppConfig;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;
import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import zhl.common.ui.RequestFragment;

public class MeFragment extends RequestFragment {
    /**
     * Kept across onCreateView calls, so a returning fragment reuses its view and injected fields
     * instead of inflating again.
     */
    private View rootView;

    @ViewInject(R.id.notice_icon)
    private ImageView noticeIcon;

    @ViewInject(R.id.user_info_layout)
    private LinearLayout userInfoLayout;

    @ViewInject(R.id.iv_avatar)
    private ImageView avatarView;

    @ViewInject(R.id.tv_nickname)
    private TextView nickNameView;

    @ViewInject(R.id.iv_gender)
    private ImageView sexIcon;

    @ViewInject(R.id.rl_learn_record)
    private RelativeLayout learnRecordLayout;

    @ViewInject(R.id.rl_collect)
    private RelativeLayout collectionLayout;

    @ViewInject(R.id.rl_opinion)
    private RelativeLayout opinionLayout;

    @ViewInject(R.id.rl_advertise)
    private RelativeLayout advertiseLayout;

    @ViewInject(R.id.rl_settings)
    private RelativeLayout settingsLayout;

    @ViewInject(R.id.settings_update_dot)
    private ImageView updateDot; //设置中，版本更新的标签

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_me, null);
            ViewUtils.inject(this, rootView);

            // Registration happens only together with the first inflation, which pairs it with the
            // single unregister in onDestroy.
            EventBus.getDefault().register(this);

            loadData();
            setListeners();
        } else {
            // A reused view may still be attached to the container from the previous pass; Android
            // refuses to add a view that already has a parent, so it is detached here first.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    private void loadUserInfo() {
        // Reads the user held by OwnApplication; it is called on creation and again after
        // UPDATE_USERINFO_SUCCESS.
        UserEntity entity = OwnApplication.getLoginUser();
        DownloadImageLoader.getInstance(getActivity()).displayThumbnail(avatarView, entity.avatar_id, entity.avatar_url);
        nickNameView.setText(entity.nick_name);
        // Only sex == 1 selects the male icon; every other value, including 0, shows the female
        // icon.
        if (entity.sex == 1) {
            sexIcon.setImageResource(R.drawable.icon_gender_male);
        } else {
            sexIcon.setImageResource(R.drawable.icon_gender_female);
        }
    }

    private void updateMessageState() {
        // The icon is lit when either source reports something: for example, zero unread rows but
        // a stored new-comment flag of true still lights it.
        setNoticeIcon(hasUnreadMessages() || hasPendingNotice());
        showUpdateDot();
    }

    private boolean hasUnreadMessages() {
        return MessageDataDao.getInstance().countUnread() > 0;
    }

    private boolean hasPendingNotice() {
        // The key comes from PreferenceUtil.newCommentKey(), and a missing key counts as false.
        return PreferenceUtil.loadBoolean(getActivity(), PreferenceUtil.newCommentKey(), false);
    }

    private void showUpdateDot() {
        // A flag stored under this key drives the dot in the settings row; when absent it reads as
        // false and the dot is removed from layout.
        if (PreferenceUtil.loadBoolean(getActivity(), "KEY_IS_APK_UPDATE", false)) {
            updateDot.setVisibility(View.VISIBLE);
        } else {
            updateDot.setVisibility(View.GONE);
        }
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    private void setNoticeIcon(boolean has) {
        if (has) {
            noticeIcon.setImageResource(R.drawable.icon_has_chatmessage);
        } else {
            noticeIcon.setImageResource(R.drawable.icon_no_chatmessage);
        }
    }

    @Override
    public void setListeners() {
        noticeIcon.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        learnRecordLayout.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        advertiseLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_icon:
                startActivity(new Intent(getActivity(), MeNoticeMainActivity.class));
                break;
            case R.id.user_info_layout:
                startActivity(new Intent(getActivity(), MeUserInfoActivity.class));
                break;
            case R.id.rl_learn_record:
                startActivity(new Intent(getActivity(), MeLearnRecordActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), MeCollectionActivity.class));
                break;
            case R.id.rl_opinion:
                startActivity(new Intent(getActivity(), MeOppionActivity.class));
                break;
            case R.id.rl_advertise:
                // The help row opens AdvertiseActivity with the store_help title and the
                // configured help URL instead of starting an Intent directly.
                AdvertiseActivity.start(getActivity(),getResources().getString(R.string.store_help) , AppConfig.helpUrl);
                break;
            case R.id.rl_settings:
                startActivity(new Intent(getActivity(), MeSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers to methods of this name on the main thread, so views can be touched. The
     * Object parameter means every posted event arrives here, and the instanceof check filters it.
     */
    public void onEventMainThread(Object obj) {
        if (obj instanceof UserUpdateEvent) {
            UserUpdateEvent evt = (UserUpdateEvent) obj;
            switch (evt.type) {
                case UPDATE_USERINFO_SUCCESS:
                    loadUserInfo();
                    break;
                case UPDATE_MESSAGE_COUNT:
                    // The icon is set on without checking any counts; the next onResume recomputes
                    // it from the stored state.
                    noticeIcon.setImageResource(R.drawable.icon_has_chatmessage);
                    break;
                case NEW_COMMENT:
                    noticeIcon.setImageResource(R.drawable.icon_has_chatmessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMessageState();
    }

    @Override
    public void onDestroy() {
        // The counterpart of EventBus.getDefault().register(this) in onCreateView.
        super.onDestroy();
        // Runs in onDestroy rather than onDestroyView, because the view and its registration live
        // as long as the fragment itself.
        EventBus.getDefault().unregister(this);
    }
}

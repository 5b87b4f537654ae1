/*
 * Hosts two tabbed pages, comments and private messages, in a ViewPager with radio-button tabs. A
 * red dot flags unread messages. Tab clicks switch the pager page. An EventBus
 * UPDATE_MESSAGE_COUNT event lights the dot while the message tab is not selected. onResume
 * refreshes both fragments and recomputes the dot from the unread count in MessageDataDao.
 * EventBus registration lasts from onCreate to onDestroy.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.MessageDataDao;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.fragment.dialog.CommentListFragment;
import com.pelbelor.qiaokao.aphone.fragment.dialog.MessageListFragment;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;

public class MeNoticeMainActivity extends RequestActivity {

    @ViewInject(R.id.imageview_back)
    private ImageView backButton;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.rb_tab_1)
    RadioButton tabOneButton;

    @ViewInject(R.id.rb_tab_2)
    RadioButton tabTwoButton;

    @ViewInject(R.id.iv_red_dot)
    ImageView redDot;

    /**
     * Holds the two pages. noticeFragment is added first and messageFragment second, matching
     * pager index 0 for tab one and index 1 for tab two in onClick.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    CommentListFragment noticeFragment = new CommentListFragment();
    MessageListFragment messageFragment = new MessageListFragment();

    ViewPager.OnPageChangeListener pageListener = new NoticePageChangeListener(this);

    //设置红点的显示和隐藏
    private void setRedDotVisible(boolean visible) {
        if (visible) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout, so hiding it does
            // not shift the tab row.
            redDot.setVisibility(View.INVISIBLE);
        }
    }

    //检查是否要显示红点
    private void updateRedDot() {
        checkUnreadMessages();
    }

    //检查私信是否有未读
    private void checkUnreadMessages() {
        // The dot is shown when at least one message in the local store is unread.
        boolean needToShowDot = MessageDataDao.getInstance().countUnread() > 0;
        setRedDotVisible(needToShowDot);
    }

    @Override
    public void initComponentValue() {
        fragments.add(noticeFragment);
        fragments.add(messageFragment);
        viewPager.setAdapter(new NoticePagerAdapter(this, getSupportFragmentManager()));

        // The pager and the tab button are both set to the first page, so the checked tab matches
        // the visible page from the start.
        viewPager.setCurrentItem(0, true);
        tabOneButton.setChecked(true);
    }

    @Override
    public void initComponentEvent() {
        backButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageListener);

        tabOneButton.setOnClickListener(this);
        tabTwoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.rb_tab_1:
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.rb_tab_2:
                viewPager.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_notice);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        initComponentValue();
        initComponentEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread, so the view can be changed directly. The dot is only
     * turned on here, and hiding it is left to the unread-count check in onResume.
     */
    public void onEventMainThread(Object object) {
        if (object instanceof UserUpdateEvent) {
            UserUpdateEvent event = (UserUpdateEvent) object;
            switch (event.type) {
                case UPDATE_MESSAGE_COUNT:
                    // A new message on the message tab the user is already viewing does not light
                    // the dot.
                    if (!tabTwoButton.isChecked()) {
                        setRedDotVisible(true);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every time the screen comes back, both pages reload and the dot is recomputed from the
        // stored unread count.
        if (noticeFragment != null) {
            noticeFragment.refreshData();
        }

        if (messageFragment != null) {
            messageFragment.refreshData();
        }

        updateRedDot();
    }
}

/*
 * Static help screen whose only behaviour is a back button that finishes the activity.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

import zhl.common.ui.RequestActivity;

public class MeHelpActivity extends RequestActivity {

    @ViewInject(R.id.imageview_back)
    private ImageView backButton;

    @Override
    public void initComponentValue() {

    }

    @Override
    public void initComponentEvent() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
        }
    }


    /**
     * ViewUtils.inject has to come before initComponentEvent, because backButton is only assigned
     * by the injection and a click listener cannot be set on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_help);
        ViewUtils.inject(this);

        initComponentValue();
        initComponentEvent();
    }
}

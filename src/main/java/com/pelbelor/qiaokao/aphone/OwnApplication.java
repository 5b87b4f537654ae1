/*
 * Application class built on TokenCache. On creation it registers ApiRequestCodes with
 * RequestServiceImpl, turns off analytics activity-duration tracking and starts InitThread so
 * conditions load in the background.
 */
package com.pelbelor.qiaokao.aphone;

import com.pelbelor.qiaokao.aphone.entity.UserEntity;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.service.RequestServiceImpl;
import analytics.Analytics;
import app.common.oauth.TokenCache;

public class OwnApplication extends TokenCache {

    /**
     * Casts whatever TokenCache holds as the current user, so a different stored type throws
     * ClassCastException.
     */
    public static UserEntity getLoginUser() {
        return (UserEntity) TokenCache.getCurrentUser();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化请求服务
        RequestServiceImpl.init(ApiRequestCodes.class);

        Analytics.setActivityDurationTracking(false);

        // 在后台线程读取基本配置
        new InitThread(this).start();
    }
}

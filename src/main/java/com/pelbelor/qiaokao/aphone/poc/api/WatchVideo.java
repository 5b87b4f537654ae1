/*
 * Records that a video is watched by sending a "video.watchvideo" request through sendRequest. The
 * request carries the video, agency, book and trick ids plus the logged-in user's school id, and
 * the response is parsed with WatchVideoTypeToken.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.OwnApplication;
import com.pelbelor.qiaokao.aphone.entity.WatchVideoEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class WatchVideo extends ApiAction {

    public static PocRequest<WatchVideoEntity> buildWatchVideoRequest(Context context, long video_id, int agency_id, long book_id, int trick_id) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("video_id", video_id);
        // school_id is not a parameter; it is read from OwnApplication.getLoginUser() each time a
        // request is built.
        formatParams.put("school_id", OwnApplication.getLoginUser().school_id);
        formatParams.put("agency_id", agency_id);
        formatParams.put("book_id", book_id);
        formatParams.put("trick_id", trick_id);
        // Position 1 when no trick is given, otherwise 3
        formatParams.put("postion_id", trick_id == 0 ? 1 : 3);
        formatParams.put("op", "video.watchvideo");
        // Parses through the WatchVideoTypeToken instance rather than a Class object, unlike the
        // other requests here.
        PocRequest<WatchVideoEntity> pocRequest = new PocRequest<WatchVideoEntity>(new WatchVideoTypeToken());
        pocRequest.sendRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // Casting each Serializable to a primitive goes through its wrapper type. params[0] and
        // params[2] must be Long and params[1] and params[3] Integer, so for example an Integer in
        // params[0] throws ClassCastException.
        return toBundle(buildWatchVideoRequest(context, (long) params[0], (int) params[1], (long) params[2], (int) params[3]));
    }
}

/*
 * Submits a report described by a ReportEntity as an "update.sumbitreport" request. The resulting
 * PocRequest is returned through the ApiAction execute path as a Bundle.
 */
package com.pelbelor.qiaokao.aphone.poc.api;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.pelbelor.qiaokao.aphone.entity.ReportEntity;
import com.pelbelor.qiaokao.aphone.entity.TipEntity;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;

import java.io.Serializable;
import java.util.HashMap;

import zhl.common.datadroid.base.ApiAction;

public class SumbitReport extends ApiAction {

    /**
     * Copies type, reason_type, object_id and content from the entity into the parameter map, then
     * adds the op name. The request goes out with sendRequest rather than sendOauthRequest, and
     * its response is typed as TipEntity.
     */
    public static PocRequest<TipEntity> buildSubmitReportRequest(Context context, ReportEntity reportEntity) throws HttpException {
        HashMap<String, Object> formatParams = new HashMap<String, Object>();
        formatParams.put("type", reportEntity.type);
        formatParams.put("reason_type", reportEntity.reason_type);
        formatParams.put("object_id", reportEntity.object_id);
        formatParams.put("content", reportEntity.content);
        formatParams.put("op", "update.sumbitreport");
        PocRequest<TipEntity> pocRequest = new PocRequest<TipEntity>(TipEntity.class);
        pocRequest.sendRequest(context, formatParams);
        return pocRequest;
    }

    @Override
    public Bundle execute(Context context, Serializable... params) throws HttpException {
        // params[0] must be a ReportEntity, or the cast throws ClassCastException.
        return toBundle(buildSubmitReportRequest(context, (ReportEntity) params[0]));
    }
}

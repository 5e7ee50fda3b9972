/*
 * Posts to the service path with the common parameters that HttpUtils adds, and returns the
 * library's handle so the caller can cancel the request.
 */
package com.quamefen.android.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * @Description: 原始响应的网络请求(响应体由调用方自行解析), 与HttpUtils共用同一客户端和公共参数
 */
public class HttpClientUtils {

    public static RequestHandle request(final Context context, String url, String showLoadProgress,
            RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // The parameters are merged before logging, so the logged query shows exactly the
        // parameters posted.
        params = HttpUtils.commonParams(params);
        Logger.logInfo("http://www.service.example/" + url + "?" + params.toString());
        return HttpUtils.getHttpClient(context).post(context, "http://www.service.example/" + url, params, responseHandler);
    }
}

package com.quamefen.android.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;

/**
 * @Description: 原始响应的网络请求(响应体由调用方自行解析), 与HttpUtils共用同一客户端和公共参数
 */
public class HttpClientUtils {

    public static RequestHandle request(final Context context, String url, String showLoadProgress,
            RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params == null) {
            params = new RequestParams();
        }

        // 统一为手机请求,跳过HTML转换
        params.put("role", "mobile");
        params.put("skipHtml", "1");

        // 检查用户的mobileSessionId
        if (MainApplication.loadUserInfo() != null && EmptyUtils.isNotBlank(MainApplication.loadUserInfo().getMobileSessionId())) {
            params.put("mobileSessionId", MainApplication.loadUserInfo().getMobileSessionId());
        }

        Logger.logInfo("http://www.service.example/" + url + "?" + params.toString());
        return HttpUtils.getHttpClient(context).post(context, "http://www.service.example/" + url, params, responseHandler);
    }
}

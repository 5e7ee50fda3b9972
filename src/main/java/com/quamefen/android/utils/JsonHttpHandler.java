/*
 * Base response handler for the asynchronous requests: it turns the response text into the
 * subclass's type argument, passes it to handleResult, calls onError on failure and owns an
 * optional loading dialog. HttpUtils.request calls showProgress before posting and updateProgress
 * with the request handle after. Each callback dismisses the dialog if it is still showing. A
 * response whose JSON has code 4 also triggers exitApp, after handleResult has already run.
 */
package com.quamefen.android.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.quamefen.android.MainApplication;
import com.quamefen.android.widget.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 简化Handler方法
 */
public abstract class JsonHttpHandler<T> extends TextHttpResponseHandler {

    private Type dataType;

    private TypeToken responseType;

    private LoadingDialog progressDialog;

    @SuppressWarnings("rawtypes")
    public JsonHttpHandler() {
        super();
        // Reads T from the generic superclass, so the handler must directly extend JsonHttpHandler
        // with a concrete type argument, e.g. new JsonHttpHandler<UserInfo>() { ... }; without one
        // the ParameterizedType cast fails.
        Class<?> clz = getClass();
        this.dataType = ((ParameterizedType) clz.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Logger.logDebug(content);

        if (dataType != null) {
            // A String type gets the raw text unparsed; any other type is parsed from JSON into
            // it.
            if (dataType.toString().equals(String.class.toString())) {
                handleResult((T) content);
            } else {
                handleResult((T) JsonUtils.fromJson(content, dataType));
            }
        } else if (responseType != null) {
            handleResult((T) JsonUtils.fromJson(content, responseType));
        }

        if (EmptyUtils.isNotBlank(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // optInt gives 0 when there is no code, and text that is not a JSON object is
                // ignored.
                int code = json.optInt("code");
                if (code == 4) { // 登录过期，退出登录
                    AppUtils.exitApp(MainApplication.getInstance().getApplicationContext());
                    return;
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable throwable) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Logger.logInfo(content);
        // 需要实现此方法才可以执行完毕
        onError(content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public abstract void handleResult(T result);

    public abstract void onError(String content);

    public void showProgress(Context context, String progressMsg) {
        if (EmptyUtils.isNotBlank(progressMsg)) {
            progressDialog = new LoadingDialog(context, progressMsg);
            progressDialog.show();
        }
    }

    public void updateProgress(RequestHandle event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setRequest(event);
        }
    }
}

/*
 * Sends the app's HTTP requests to one fixed service base URL and downloads files. A lazily
 * created pair of clients, the asynchronous AsyncHttpClient and the synchronous HttpClientHelper,
 * share one persistent cookie store, so a session set through either is seen by both. Asynchronous
 * posts go through request, which adds the common parameters and wires the JsonHttpHandler's
 * loading dialog. postSync adds the same parameters by hand and blocks for the body, and
 * downloadFile streams a URL into a file under the app directory.
 */
package com.quamefen.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.net.client.HttpClientHelper;
import com.quamefen.android.net.client.HttpResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.HttpHostConnectException;

/**
 * @Description: 网络请求工具类
 */
public class HttpUtils {

    /**
     * Created together in getHttpClient; sessionClient stays null until the first call, which is
     * why downloadFile and postSync call getHttpClient first.
     */
    private static AsyncHttpClient httpClient;
    private static HttpClientHelper sessionClient;

    public static AsyncHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new AsyncHttpClient();
            // Both timeouts are in milliseconds, 30 s each.
            httpClient.setResponseTimeout(30000);
            httpClient.setConnectTimeout(30000);
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            httpClient.setCookieStore(myCookieStore);
            
            // 同步请求与异步请求共用同一个Cookie存储
            sessionClient = new HttpClientHelper();
            sessionClient.getClient().setCookieStore(myCookieStore);
        }
        return httpClient;
    }

    /**
     * Shows the dialog only when both a context and a non-blank message are given, then posts
     * asynchronously to the base URL plus url; the returned handle is given to the handler so its
     * dialog can hold the request.
     */
    public static RequestHandle request(final Context context, String url, String showLoadProgress, RequestParams params,
            JsonHttpHandler<?> jsonHttpHandler) {
        // 简化请求方法,此处添加loading效果
        if (context != null && !TextUtils.isEmpty(showLoadProgress))
            jsonHttpHandler.showProgress(context, showLoadProgress);
        params = commonParams(params);
        
        Logger.logInfo("http://www.service.example/" + url + "?" + params.toString());
        RequestHandle event = getHttpClient(context).post(context, "http://www.service.example/" + url, params, jsonHttpHandler);
        jsonHttpHandler.updateProgress(event);
        return event;
    }

    /** 每个请求都带的公共参数; HttpClientUtils也用它 */
    static RequestParams commonParams(RequestParams params) {
        // Adds to and returns the caller's object when one is given; a null gets a new one. The
        // session id is added only when a user is loaded and its id is not blank.
        if (params == null) {
            params = new RequestParams();
        }
        
        // 统一为手机请求,跳过HTML转换
        params.put("role", "mobile");
        params.put("skipHtml", "1");
        
        // 检查用户的mobileSessionId
        if(MainApplication.loadUserInfo() != null  && EmptyUtils.isNotBlank(MainApplication.loadUserInfo().getMobileSessionId())){
            params.put("mobileSessionId", MainApplication.loadUserInfo().getMobileSessionId());
        }
        return params;
    }

    public static RequestHandle post(final Context context, String url, String showLoadProgress, RequestParams params,
            JsonHttpHandler<?> jsonHttpHandler) {
        return request(context, url, showLoadProgress, params, jsonHttpHandler);
    }

    public static File downloadFile(final Context context, String url, String appFoldPath) {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        FileOutputStream fos = null;
        if (sessionClient == null) {
            HttpUtils.getHttpClient(context);
        }
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String path = AppUtils.getAppDirectory(context, !EmptyUtils.isNotBlank(appFoldPath) ? "download/" : appFoldPath)
                + fileName;
        File mFile = new File(path);
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        try {
            if (!mFile.exists()) {
                mFile.createNewFile();
            }
            fos = new FileOutputStream(mFile);

            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            // Connect and read timeouts of 10 minutes each (600000 ms).
            connection.setConnectTimeout(1000 * 60 * 10);

            connection.setReadTimeout(1000 * 60 * 10);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.connect();
            is = connection.getInputStream();
            while ((len = is.read(buf, 0, 4096)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            // On any failure the partial file is deleted but the same File is still returned, so
            // callers must check exists() or its length to tell success.
            mFile.delete();
            Logger.logInfo(e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mFile;
    }
    
    /**
     * Blocking post that returns the response body; on any exception it returns a fixed JSON
     * failure string with code 100, so callers get text to parse instead of an exception.
     */
    public static String postSync(final Context context, String url, Map<String, String> params) {
        String responseStr = "";
        try {
            // Copies the caller's map so it is not changed; the session id, role and skipHtml are
            // put after the copy and so replace any same-named keys the caller passed.
            Map<String, Object> requestParams = new HashMap<String, Object>();
            if(params != null && !params.isEmpty()){
                for(Map.Entry<String, String> entry :params.entrySet()){
                    requestParams.put(entry.getKey(), entry.getValue());
                }
            } 
            // 检查用户的mobileSessionId
            if(MainApplication.loadUserInfo() != null  && EmptyUtils.isNotBlank(MainApplication.loadUserInfo().getMobileSessionId())){
                requestParams.put("mobileSessionId", MainApplication.loadUserInfo().getMobileSessionId());
            }
            
            // 统一为手机请求,跳过HTML转换
            requestParams.put("role", "mobile");
            requestParams.put("skipHtml", "1");
            
            if(sessionClient == null){
                getHttpClient(context);
            }
            HttpResult cll = sessionClient.post("http://www.service.example/" + url, requestParams);
            responseStr = cll.getBody();
            Logger.logInfo(responseStr);
        } catch (Exception e) {
            Logger.logInfo(e.getMessage());
            if(e instanceof HttpHostConnectException){
                Logger.logInfo("服务器连接异常");
            }
            responseStr = "{\"success\":false,\"msg\":\"请求异常\",\"code\":100}";
        }
        return responseStr;
    }

}

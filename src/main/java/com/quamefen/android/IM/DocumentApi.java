/*
 * Wraps the server's document library actions. Each public method packs its arguments into
 * RequestParams and passes them to HttpUtils.request, together with a fixed action path and a
 * callback object built from this instance and the caller's listener. Instances come from
 * getInstance, which keeps one shared object and puts the newest Context into it on every call, so
 * each later request uses that context. uploadDoc also records its request handle and fields in
 * the application's shared data under the current session key, where upload progress can be read.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class DocumentApi {
    public static DocumentApi instance;
    public Context context;

    public DocumentApi() {
    }

    /**
     * Creates the shared instance on first use. Later calls reuse it but still overwrite context,
     * so the Context passed to the most recent call is the one every request started afterwards
     * uses.
     */
    public static DocumentApi getInstance(Context context) {
        if (instance == null) {
            instance = new DocumentApi();
        }
        instance.context = context;
        return instance;
    }

    /**
     * 上传文件
     */
    public RequestHandle uploadDoc(
            File file,
            String docAlias,
            String docDescribe,
            String docSize,
            String createBy,
            String groupSid,
            String dataType,
            DocumentLoadListener callback) {
        RequestParams params = new RequestParams();
        // createBy is sent under the sid key, and the same key mapping is used in dataMap below.
        params.put("sid", createBy);
        params.put("groupSid", groupSid);
        params.put("docAlias", docAlias);
        params.put("dataType", dataType);
        params.put("entity.docDescribe", docDescribe);
        params.put("entity.docSize", docSize);
        // If the file cannot be opened, the exception's trace is printed and the method carries
        // on, so the request is still sent.
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // dataMap repeats the upload fields under plain keys and stores the file as its path
        // string. file must be non-null, since getPath is called on it. progress starts at "0" for
        // each new upload.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("file", file.getPath());
        dataMap.put("docAlias", docAlias);
        dataMap.put("docDescribe", docDescribe);
        dataMap.put("docSize", docSize);
        dataMap.put("sid", createBy);
        dataMap.put("groupSid", groupSid);
        dataMap.put("dataType", dataType);
        dataMap.put("progress", "0");

        // The request starts before the bookkeeping below, so the stored handle is the live one
        // for this upload. requestSource is passed as an empty string here.
        RequestHandle requestHandle = HttpUtils.request(context, "doc/Library!uploadDoc.action", "", params, new UploadCallback(this, callback));

        // 记录上传请求及其参数，供进度显示使用
        if (MainApplication.getInstance() != null) {
            if (MainApplication.getInstance().sharedData == null)
                MainApplication.getInstance().sharedData = new HashMap<>();

            // One map per session key is created once and then reused. A second upload in the same
            // session therefore overwrites request, file and the other fields, and resets progress
            // to "0".
            if (!MainApplication.getInstance().sharedData.containsKey(AppUtils.getSessionKey())) {
                Map<String, Object> map = new HashMap<>();
                MainApplication.getInstance().sharedData.put(AppUtils.getSessionKey(), map);
            }

            Map<String, Object> resultMap = MainApplication.getInstance().sharedData.get(AppUtils.getSessionKey());
            // The handle is stored under "request", so code reading this session's map can reach
            // the running upload next to its fields.
            resultMap.put("request", requestHandle);
            resultMap.putAll(dataMap);
        }

        return requestHandle;
    }

    // 删除文档
    //doc/Library!deleteDoc.action
    public void deleteDoc(String sid, String requestSource, StringCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        HttpUtils.request(context, "doc/Library!deleteDoc.action", requestSource, params, new SimpleCallback(this, callback));
    }

    // 根据创建者 查询
    //doc/Library!queryDocCreateBy.action
    public void queryDocCreateBy(String sid, String requestSource, TeamContactsListCallback callback) {
        RequestParams params = new RequestParams();
        // The sid argument is sent as entity.groupSid, not as sid.
        params.put("entity.groupSid", sid);
        HttpUtils.request(context, "doc/Library!queryDocCreateBy.action", requestSource, params, new TeamContactsCallback(this, callback));
    }

    // 文档加星，去掉星
    //doc/Library!starDoc.action
    public void starDoc(String requestSource, String sid, TextCallback callback) {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        HttpUtils.request(context, "doc/Library!starDoc.action", requestSource, params, new StarCallback(this, callback));
    }

    //根据主键查询文档信息
    public void queryDocBySid(String requestSource, String sid, DocumentLoadListener listener) {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        HttpUtils.request(context, "doc/Library!queryDocBySid.action", requestSource, params, new DocumentExistenceCallback(this, listener));
    }


    //文档分享
    //doc/Library!shareDoc.action
    public void shareDoc(String requestSource, String sid, String groupSid, DocumentDetailListener listener) {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        params.put("groupSid", groupSid);
        HttpUtils.request(context, "doc/Library!shareDoc.action", requestSource, params, new ShareDocumentCallback(this, listener));
    }

    //根据分类查询文档信息
    //doc/Library!findByParams.action
    public void findByParams(
            String requestSource,
            String entityGroupSid,
            String entityFileTypeFlag,
            String entityCreatedBy,
            DocumentListCallback listener) {
        RequestParams params = new RequestParams();
        params.put("entity.groupSid", entityGroupSid);
        params.put("entity.fileTypeFlag", entityFileTypeFlag);
        params.put("entity.createdBy", entityCreatedBy);
        HttpUtils.request(context, "doc/Library!findByParams.action", requestSource, params, new DocumentListResultCallback(this, listener));
    }

    //doc/Library!dumpMyself.action
    public void dumpMyself(
            String requestSource,
            String entityUrl,
            String docAlias,
            String entityDocDescribe,
            String sid,
            String dataType,
            String msgSid,
            DocumentLoadListener listener) {
        RequestParams params = new RequestParams();
        params.put("entity.url", entityUrl);
        params.put("docAlias", docAlias);
        params.put("entity.docDescribe", entityDocDescribe);
        params.put("sid", sid);
        params.put("dataType", dataType);
        params.put("msgSid", msgSid);
        HttpUtils.request(context, "doc/Library!dumpMyself.action", requestSource, params, new DocumentDetailResultCallback(this, listener));
    }


    // 检查文件存在
    ///doc/Library!checkFileExits.action
    public void checkFileExists(String requestSource, String url, StringCallback listener) {
        RequestParams params = new RequestParams();
        // The url argument is sent under the sid key.
        params.put("sid", url);
        HttpUtils.request(context, "doc/Library!checkFileExits.action", requestSource, params, new BooleanResultCallback(this, listener));
    }

    // 查询我所在的群组
    //doc/Library!queryUserGroup.action
    public void queryUserGroup(String requestSource, String entityGroupSid, TeamContactsListCallback listener) {
        RequestParams params = new RequestParams();
        params.put("entity.groupSid",entityGroupSid);
        HttpUtils.request(context, "doc/Library!queryUserGroup.action", requestSource, params, new TeamContactsResultCallback(this, listener));
    }
}

/*
 * Service that uploads one file described by its start intent. onStartCommand copies the intent
 * extras into fields and starts the upload through DocumentApi, keeping the handle in the static
 * uploader field; DocumentUploadCallback receives this service. updateNotification broadcasts the
 * current progress, state and upload parameters to this package only, using the service's class
 * name as the action. onDestroy cancels the upload and unregisters the state receiver.
 */
package com.quamefen.android.activity.documentlibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quamefen.android.IM.DocumentApi;

import java.io.File;

public class UploadfileService extends Service {

    /**
     * This field is static, so the handle outlives the instance. A second start command replaces
     * it, and only the newest upload is cancelled in onDestroy.
     */
    public static com.loopj.android.http.RequestHandle uploader;
    int progress;
    File file;
    String docAlias;
    String sendFilename; // 返回发送文件名
    String docDescribe;
    String docSize;
    String shareToSid;
    String shareDataType;
    String groupSid;
    String filePath;
    int uploadState;
    private UploadStateReceiver stateReceiver;

    public com.loopj.android.http.RequestHandle startUpload(Context context, File file, String docAlias, String docDescribe, String docSize,
                                   String shareToSid, String groupSid, String shareDataType) {
        return DocumentApi.getInstance(context).uploadDoc(file, docAlias, docDescribe, docSize, shareToSid, groupSid, shareDataType, new DocumentUploadCallback(this, file, context));
    }

    public void updateNotification() {
        Intent intent = new Intent();
        intent.putExtra("progress", progress);
        intent.putExtra("UploadState", uploadState);
        intent.putExtra("file", filePath);
        intent.putExtra("docAlias", docAlias);
        intent.putExtra("docDescribe", docDescribe);
        intent.putExtra("docSize", docSize);
        intent.putExtra("mStrShareToSid", shareToSid);
        intent.putExtra("mStrSharedataType", shareDataType);
        intent.putExtra("groupSid", groupSid);
        intent.putExtra("sendFilename", sendFilename);

        intent.setAction(UploadfileService.class.getName());
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploader != null) uploader.cancel(true);
        if (stateReceiver != null) unregisterReceiver(stateReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry a "file" path, because a null path makes the File constructor
        // throw.
        filePath = intent.getStringExtra("file");
        file = new File(filePath);
        docAlias = intent.getStringExtra("docAlias");
        docDescribe = intent.getStringExtra("docDescribe");
        docSize = intent.getStringExtra("docSize");
        shareToSid = intent.getStringExtra("mStrShareToSid");
        groupSid = intent.getStringExtra("groupSid");
        shareDataType = intent.getStringExtra("mStrSharedataType");
        sendFilename = intent.getStringExtra("sendFilename");
        uploader = startUpload(this, file, docAlias, docDescribe, docSize, shareToSid, groupSid,
                shareDataType);
        // START_NOT_STICKY means the service is not restarted if its process is killed, so an
        // interrupted upload does not resume.
        return START_NOT_STICKY;
    }
}

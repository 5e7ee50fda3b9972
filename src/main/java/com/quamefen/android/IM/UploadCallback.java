/*
 * Relays a document upload's progress and outcome to a DocumentLoadListener and to a shared-state
 * map in MainApplication.sharedData, keyed by AppUtils.getSessionKey(). Each event writes a state
 * code into that map: 2 while sending, with a percentage; 1 on success; 0 on failure; 3 on finish.
 * It then calls the DocumentLibraryCallback stored under "object", if any. Success and finish
 * remove the map entry, so later events for the same key find nothing to update.
 */
package com.quamefen.android.IM;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.activity.documentlibrary.DocumentLibraryCallback;

import java.util.Map;

/**
 * 异步文档上传回调
 *
 */
class UploadCallback extends JsonHttpHandler<JsonResult<DocumentDetail>> {
    final DocumentApi owner;
    private final DocumentLoadListener listener;

    UploadCallback(DocumentApi documentApi, DocumentLoadListener loadListener) {
        super();
        owner = documentApi;
        listener = loadListener;
    }

    @Override
    public void onProgress(long bytesReceived, long contentLength) {
        listener.onProgress(bytesReceived, contentLength);
        super.onProgress(bytesReceived, contentLength);
        if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
            Map<String, Object> dataMap = MainApplication.getInstance().sharedData
                    .get(AppUtils.getSessionKey());
            if (dataMap != null) {
                dataMap.put("state", 2);
                // Percent of the content length: 512 of 2048 bytes gives 25. A zero contentLength
                // yields infinity or NaN in double arithmetic, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                dataMap.put("progress", (int) (bytesReceived * 1.0 / contentLength * 100));
                if (dataMap.containsKey("object")) {
                    ((DocumentLibraryCallback) dataMap.get("object"))
                            .onDocumentProgress(dataMap, bytesReceived, contentLength);
                }
            }
        }
    }

    @Override
    public void handleResult(JsonResult<DocumentDetail> result) {
        if (result != null && result.isSuccess()) {
            DocumentDetail detail = result.getResult();
            // The creation date is rewritten as friendly time text before the listener sees it; a
            // null detail is still passed to onLoaded.
            if (detail != null)
                detail.setFromToday(DateUtils.formatFriendlyTime(detail
                        .getCreatedDt()));
            listener.onLoaded(detail);
            if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
                Map<String, Object> dataMap = MainApplication.getInstance().sharedData
                        .get(AppUtils.getSessionKey());
                if (dataMap != null) {
                    dataMap.put("state", 1);
                    if (dataMap.containsKey("object")) {
                        ((DocumentLibraryCallback) dataMap.get("object")).onDocumentDetail(dataMap, detail);
                    }
                    MainApplication.getInstance().sharedData.remove(AppUtils.getSessionKey());
                }
            }
        } else {
            // Any unsuccessful or null result is reported with the fixed upload-failed text and
            // code 0, to the listener and to the stored callback.
            listener.onError("上传失败！", 0);
            if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
                Map<String, Object> dataMap = MainApplication.getInstance().sharedData
                        .get(AppUtils.getSessionKey());
                if (dataMap != null) {
                    dataMap.put("state", 0);
                    if (dataMap.containsKey("object")) {
                        ((DocumentLibraryCallback) dataMap.get("object"))
                                .onDocumentAction("上传失败！", dataMap);
                    }
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        Logger.logInfo("================23232=================");
        // A transport error gives the listener the fixed text, while the stored callback receives
        // the error message itself.
        listener.onError("上传失败！", 0);
        if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
            Map<String, Object> dataMap = MainApplication.getInstance().sharedData
                    .get(AppUtils.getSessionKey());
            Logger.logInfo("================sdsdsds=================");
            if (dataMap != null) {
                dataMap.put("state", 0);
                if (dataMap.containsKey("object")) {
                    ((DocumentLibraryCallback) dataMap.get("object"))
                            .onDocumentAction(error, dataMap);
                }

            }
        }
    }

    @Override
    public void onFinish() {
        // The listener is told first; the entry is removed whenever sharedData exists, even when
        // no map was found for the key.
        listener.onDone();
        super.onFinish();
        if (MainApplication.getInstance() != null && MainApplication.getInstance().sharedData != null) {
            Map<String, Object> dataMap = MainApplication.getInstance().sharedData
                    .get(AppUtils.getSessionKey());
            if (dataMap != null) {
                dataMap.put("state", 3);
                if (dataMap.containsKey("object")) {
                    ((DocumentLibraryCallback) dataMap.get("object")).onDocumentLoaded(dataMap);
                }
            }
            MainApplication.getInstance().sharedData.remove(AppUtils.getSessionKey());
        }
    }
}

/*
 * Callback contract for document library events: an action type with parameters, a loaded document
 * detail, and progress and load completion for a view map.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.entity.DocumentDetail;

import java.util.Map;

public interface DocumentLibraryCallback {
    public void onDocumentAction(String type, Map<String, Object> params);
    public void onDocumentDetail(Map<String, Object> view, DocumentDetail data);
    public void onDocumentProgress(Map<String, Object> view, long progress, long index);
    public void onDocumentLoaded(Map<String, Object> view);
}

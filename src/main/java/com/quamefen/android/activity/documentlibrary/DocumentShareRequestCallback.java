/*
 * Handles the server check before a share. On "true" it opens DocumentShareActivity in share mode
 * with the document's target group, sid and private flag plus the current groupSid, and expects a
 * result back. Other replies show the deleted-document dialog, and failures are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;

import com.quamefen.android.IM.StringCallback;

class DocumentShareRequestCallback implements StringCallback {
    final DocumentDetailsActivity activity;

    DocumentShareRequestCallback(DocumentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onSuccess(String data) {
        if (data.equals("true")) {
            Intent intent = new Intent(activity.activity, DocumentShareActivity.class);
            intent.putExtra("targetGroupSid", activity.documentDetail.getTargetGroupSid());
            intent.putExtra("docSid", activity.documentDetail.getSid());
            intent.putExtra("isShare", true);
            intent.putExtra("isPrivate", activity.documentDetail.getPrivateFlag());
            intent.putExtra("groupSid", activity.groupSid);
            // The result comes back to this activity under request code 0xb1, which is 177.
            activity.startActivityForResult(intent, 0xb1);
        } else {
            activity.showDeletedDialog();
        }
    }
}

/*
 * Runs the action chosen when the user confirms the cancel dialog. The integer requestType picks
 * either a local delete or one of two indexed IM requests. Both requests are about the item at
 * activity.selectedPosition.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.ImSender;

class StarCollectConfirmCallback implements ConfirmCallback {

    final StarCollectCancelClickListener parent;
    /**
     * Values 1 to 7 delete locally and 998 and 999 send requests; any other value makes onConfirm
     * do nothing.
     */
    private final int requestType;

    StarCollectConfirmCallback(StarCollectCancelClickListener parent, int requestType) {
        this.parent = parent;
        this.requestType = requestType;
    }

    @Override
    public void onConfirm() {
        // All seven values lead to the same local delete, so the order of the checks has no
        // effect.
        if (requestType == 1 || requestType == 2 || requestType == 3
                || requestType == 4 || requestType == 6 || requestType == 5
                || requestType == 7) {
            parent.activity.deleteItem();
        } else if (requestType == 998) {
            // 998 sends index "1" with the selected item's sid turned into a string and its cname,
            // and hands the reply to CancelCollectCallback.
            ImSender.getInstance(parent.activity.activity).sendIndexed("请求发送中...", "1",
                    parent.activity.starCollects.get(parent.activity.selectedPosition)
                            .getUserOrGroupSid() + "",
                    parent.activity.starCollects.get(parent.activity.selectedPosition)
                            .getCname(), 0, new CancelCollectCallback(this));
        } else if (requestType == 999) {
            // 999 differs from 998 only in sending index "2" and in handing the reply to
            // DeleteCollectCallback.
            ImSender.getInstance(parent.activity.activity).sendIndexed("请求发送中...", "2",
                    parent.activity.starCollects.get(parent.activity.selectedPosition)
                            .getUserOrGroupSid() + "",
                    parent.activity.starCollects.get(parent.activity.selectedPosition)
                            .getCname(), 0, new DeleteCollectCallback(this));
        }
    }

    @Override
    public void onCancel() {
        // Dismisses the dialog that the cancel listener stored in activity.progressDialog.
        parent.activity.progressDialog.dismiss();
    }

}

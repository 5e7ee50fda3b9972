/*
 * Completion listener for cancelling a star mark. On success it shows a toast, removes the entry
 * at the activity's selectedPosition from starCollects and refreshes the adapter. On failure it
 * only shows a toast and leaves the list as it was.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.utils.AppUtils;

class CancelCollectCallback implements CompletionListener {
    final StarCollectConfirmCallback owner;

    CancelCollectCallback(StarCollectConfirmCallback confirmCallback) {
        this.owner = confirmCallback;
    }

    @Override
    public void onComplete() {
        AppUtils.showToast(this.owner.parent.activity.activity, "取消星标成功！");
        this.owner.parent.activity.starCollects.remove(this.owner.parent.activity.selectedPosition);
        this.owner.parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(this.owner.parent.activity.activity, "取消星标失败！");
    }
}

/*
 * Completion listener for deleting a star entry. On success it shows a toast, removes the entry at
 * the activity's selectedPosition from starCollects and refreshes the adapter so the list matches.
 * On failure it only shows a toast and keeps the entry.
 */
package com.quamefen.android.activity.starcollect;

import com.quamefen.android.IM.CompletionListener;
import com.quamefen.android.utils.AppUtils;

class DeleteCollectCallback implements CompletionListener {
    final StarCollectConfirmCallback owner;

    DeleteCollectCallback(StarCollectConfirmCallback confirmCallback) {
        this.owner = confirmCallback;
    }

    @Override
    public void onComplete() {
        AppUtils.showToast(this.owner.parent.activity.activity, "删除成功");
        this.owner.parent.activity.starCollects.remove(this.owner.parent.activity.selectedPosition);
        this.owner.parent.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMessage) {
        AppUtils.showToast(this.owner.parent.activity.activity, "取消星标失败！");
    }
}

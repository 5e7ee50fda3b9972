/*
 * Runs when the user confirms deleting one affair. It asks ScheduleApi to delete the model by its
 * sid and hands over a DeleteAffairCallback with the same model and position for updating the
 * list. Cancelling does nothing.
 */
package com.quamefen.android.activity.doingaffair;

import com.quamefen.android.IM.ScheduleApi;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.utils.ConfirmCallback;

/**
 * 删除任务的回调函数
 *
 */
class DeleteAffairAction implements ConfirmCallback {
    private final DoingAffairModel model;
    /**
     * Position as supplied by the caller; the callback removes list index position - 1.
     */
    private final int position;
    final DoingAffairActivity activity;

    DeleteAffairAction(DoingAffairActivity activity, DoingAffairModel model, int position) {
        this.activity = activity;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        DeleteAffairCallback callback = new DeleteAffairCallback(this, position, model);
        ScheduleApi.getInstance(activity.activity).deleteFinishStatus("操作中···", model.getSid(), callback);
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}

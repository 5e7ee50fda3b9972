/*
 * Handles the back button of the deadline picker according to its current view. Views 1 and 3
 * return to view 2, and view 3 also resets the picker values; on view 2 the dialog is closed.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

/**
 *
 * 选择时间 ，返回按钮
 *
 */
class DatePickerBackClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    DatePickerBackClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (activity.datePickerView.getNowView()) {
            case 1:
                activity.datePickerView.setNowView(2);
                break;
            case 2:
                activity.dateDialog.cancel();
                break;
            case 3:
                activity.datePickerView.setNowView(2);
                activity.datePickerView.resetPickerValues();
                break;
            default:
                break;
        }
    }
}

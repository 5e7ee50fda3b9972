/*
 * Hides the soft keyboard of the affair name field when DoingAffairActivity's static
 * InputMethodManager exists and is active. It then opens the date picker if no deadline has been
 * chosen, so a blank date text leads straight to picking one.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

/**
 *
 * 隐藏键盘，未设置日期时弹出日期选择
 *
 */
class HideKeyboardClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    HideKeyboardClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EmptyUtils.isNotNull(DoingAffairActivity.inputMethodManager) && DoingAffairActivity.inputMethodManager.isActive()) {
            DoingAffairActivity.inputMethodManager.hideSoftInputFromWindow(DoingAffairActivity.jobNameEdit.getApplicationWindowToken(), 0);
        }
        if (EmptyUtils.isBlank(activity.dateText.getText().toString())) {
            activity.showDatePicker();
        }
    }
}

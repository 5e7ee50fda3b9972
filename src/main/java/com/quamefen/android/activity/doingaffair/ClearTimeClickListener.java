/*
 * Clears the chosen deadline of the add form and hides its clear icon; a tap when no date is shown
 * changes nothing.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

/**
 *
 * 清空截止日期
 *
 */
class ClearTimeClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    ClearTimeClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (EmptyUtils.isNotBlank(activity.dateText.getText().toString())) {
            activity.dateText.setText("");
            activity.deleteTimeImage.setVisibility(View.GONE);
        }
    }
}

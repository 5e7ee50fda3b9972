/*
 * Long-press handler that empties both the dialed number and the input field in one step.
 */
package com.quamefen.android.activity;

import android.view.View;

class ClearInputLongClickListener implements View.OnLongClickListener {
    final CallActivity callActivity;

    ClearInputLongClickListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public boolean onLongClick(View v) {
        this.callActivity.dialedNumber = "";
        this.callActivity.numberInput.setText(this.callActivity.dialedNumber);
        // Returning false reports the long press as not consumed.
        return false;
    }
}

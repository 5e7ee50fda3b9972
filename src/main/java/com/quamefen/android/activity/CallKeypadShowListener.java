/*
 * Reveals the call screen's keypad on click by hiding the open-keyboard row and showing the keypad
 * grid and layout, the same steps CallKeypadClickListener takes for the input field.
 */
package com.quamefen.android.activity;

import android.view.View;

class CallKeypadShowListener implements View.OnClickListener {
    final CallActivity callActivity;

    CallKeypadShowListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }
    @Override
    public void onClick(View v) {
        this.callActivity.openKeyboardLayout.setVisibility(View.GONE);
        this.callActivity.keyboardGrid.setVisibility(View.VISIBLE);
        this.callActivity.keyboardLayout.setVisibility(View.VISIBLE);
    }
}

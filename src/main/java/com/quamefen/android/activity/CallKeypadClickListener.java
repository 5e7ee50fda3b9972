/*
 * Single click handler for the call screen's keypad area that dispatches on the clicked view's id:
 * it shows the keypad, toggles the input, appends a zero or deletes the last digit. Digit edits go
 * through the activity's dialedNumber string, which is copied into numberInput and then used to
 * refilter contacts.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;

class CallKeypadClickListener implements View.OnClickListener {
    final CallActivity callActivity;

    CallKeypadClickListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and are ignored.
        switch (v.getId()) {
            // Tapping the input field and tapping the open-keyboard row do the same thing: hide
            // the open row and show the keypad grid and its layout.
            case R.id.edittext_call_input: {
                this.callActivity.openKeyboardLayout.setVisibility(View.GONE);
                this.callActivity.keyboardGrid.setVisibility(View.VISIBLE);
                this.callActivity.keyboardLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.linearlayout_open_keyboard: {
                this.callActivity.openKeyboardLayout.setVisibility(View.GONE);
                this.callActivity.keyboardGrid.setVisibility(View.VISIBLE);
                this.callActivity.keyboardLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.btn_keyboardswitch_g: {
                this.callActivity.updateInputVisibility();
            }
            break;
            // Adding int 0 to the String appends the character 0, so "12" becomes "120"; the input
            // row is shown because the number is now non-empty.
            case R.id.linearLayout_zero: {
                this.callActivity.playTone(0);
                this.callActivity.dialedNumber += 0;
                this.callActivity.numberInput.setText(this.callActivity.dialedNumber);
                this.callActivity.filterContacts();
                this.callActivity.inputLayout.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.btn_delete: {
                // Delete trims one character only when there is one, and hides the input row once
                // the last one is gone. Contacts are refiltered even when the number was already
                // empty.
                if (this.callActivity.dialedNumber.length() > 0) {
                    this.callActivity.dialedNumber = this.callActivity.dialedNumber.substring(
                            0, this.callActivity.dialedNumber.length() - 1
                    );
                    this.callActivity.numberInput.setText(this.callActivity.dialedNumber);
                    if (this.callActivity.dialedNumber.equals("")) {
                        this.callActivity.inputLayout.setVisibility(View.GONE);
                    }
                }
                this.callActivity.filterContacts();
            }
            break;
        }
    }
}

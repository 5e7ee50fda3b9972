/*
 * Strips special characters from the dialog's edit field after each change, using the same helper
 * as for group names.
 */
package com.quamefen.android.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;

class NameInputTextWatcher implements TextWatcher {

    final ContactsMianActivity activity;

    NameInputTextWatcher(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String input = activity.dialogEditText.getText().toString();
        String output = ContactsMianActivity.stripSpecialCharacters(input.toString());
        // This comparison ends the loop that setText would start, because the re-entered pass sees
        // text that is already clean. The caret is then placed after the last character.
        if (!input.equals(output)) {
            activity.dialogEditText.setText(output);
            activity.dialogEditText.setSelection(output.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

/*
 * Keeps the name field and its delete button in step as the text changes. In mode 6 it first
 * strips the characters that filterInvalidChars removes. It then shows the delete button only for
 * non-empty text, except when the launching intent's type extra is 7.
 */
package com.quamefen.android.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameTextWatcher implements TextWatcher {
    final SettingPersonalInfoNameActivity activity;

    NameTextWatcher(SettingPersonalInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.mode == 6) {
            String editable = activity.nameEditText.getText().toString();
            String str = SettingPersonalInfoNameActivity.filterInvalidChars(editable.toString());
            // setText is called only when filtering changed the text, because setText fires this
            // watcher again. On that second pass nothing is left to strip, so the calls stop.
            if (!editable.equals(str)) {
                activity.nameEditText.setText(str);
                // Moves the cursor to the end of the filtered text, since setText would otherwise
                // leave it at the start.
                activity.nameEditText.setSelection(str.length());
            }
        }
        // toString never returns null, so only the empty check decides here. The text is read
        // again because the mode 6 branch may have replaced it.
        if (activity.nameEditText.getText().toString() == null || activity.nameEditText.getText()
                                                                                       .toString()
                                                                                       .equals("")) {
            activity.deleteButton.setVisibility(View.GONE);
        } else {
            activity.deleteButton.setVisibility(View.VISIBLE);
            // Type 7 hides the delete button even when the field holds text.
            if (activity.getIntent().getIntExtra(
                    SettingPersonalInfoActivity.EXTRA_TYPE, 0) == 7) {
                activity.deleteButton.setVisibility(View.GONE);
            }
        }
    }
}

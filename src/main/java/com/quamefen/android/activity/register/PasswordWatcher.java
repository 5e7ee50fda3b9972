/*
 * Tracks whether the password field holds non-blank text, for the create-user form's button.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

/**
 * Sets passwordChecked from the password field and recolours the button; it never changes whether
 * the button is enabled.
 */
class PasswordWatcher implements TextWatcher {
    final CreateUserActivity activity;

    PasswordWatcher(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // As with the name, whitespace-only text counts as empty.
        if (EmptyUtils.isNotBlank(s.toString())) {
            activity.passwordChecked = true;
        } else {
            activity.passwordChecked = false;
        }

        // Uses the same two-flag test as the account-name watcher, so whichever field changed
        // last, the colour reflects both.
        if (activity.nicknameChecked && activity.passwordChecked) {
            activity.nextButton.setBackgroundResource(R.color.btn_bule_bg);
        } else {
            activity.nextButton.setBackgroundResource(R.color.text_gray_bg_a8afb4);
        }
    }
}

/*
 * Keeps the create-user form's next button in step with the account-name field. Each edit decides
 * from the name alone whether the button is enabled, whether the nickname icon shows, and the
 * shared nicknameChecked flag. It then recolours the button from both nicknameChecked and
 * passwordChecked, the second flag being set by the password watcher.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

class AccountNameWatcher implements TextWatcher {
    final CreateUserActivity activity;

    AccountNameWatcher(CreateUserActivity activity) {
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
        // Whitespace-only text counts as empty here, so a name of only spaces keeps the button
        // disabled and the flag false.
        if (EmptyUtils.isNotBlank(s.toString())) {
            activity.nextButton.setEnabled(true);
            activity.nicknameIcon.setVisibility(View.VISIBLE);
            activity.nicknameChecked = true;
        } else {
            activity.nextButton.setEnabled(false);
            activity.nicknameIcon.setVisibility(View.GONE);
            activity.nicknameChecked = false;
        }

        // Enabling above depends only on the name, but the colour needs both flags, so a filled
        // name with an empty password gives an enabled button with the text_gray_bg_a8afb4
        // background.
        if (activity.nicknameChecked && activity.passwordChecked) {
            activity.nextButton.setBackgroundResource(R.color.btn_bule_bg);
        } else {
            activity.nextButton.setBackgroundResource(R.color.text_gray_bg_a8afb4);
        }
    }
}

/*
 * Shows the code entry area only when the field holds exactly 11 characters.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneLengthWatcher implements TextWatcher {
    final RegisterGetVerificationCodeActivity activity;

    PhoneLengthWatcher(RegisterGetVerificationCodeActivity activity) {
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
        // The length is of the raw text, untrimmed, so spaces count: ten digits and a space also
        // give 11 and reveal the code layout.
        if (s.toString().length() != 11) {
            activity.codeLayout.setVisibility(View.GONE);
            activity.nextButton.setVisibility(View.GONE);
            activity.getCodeButton.setVisibility(View.VISIBLE);
        } else {
            activity.codeLayout.setVisibility(View.VISIBLE);
            // Both branches keep the next button hidden and the get-code button shown; only
            // codeLayout depends on length.
            activity.nextButton.setVisibility(View.GONE);
            activity.getCodeButton.setVisibility(View.VISIBLE);
        }
    }
}

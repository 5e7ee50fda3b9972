/*
 * Switches between the next button and the get-code button as text is entered. Any non-blank text
 * after trimming shows the next button and hides the get-code button. Empty or whitespace-only
 * text does the reverse.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class PhoneInputWatcher implements TextWatcher {
    final RegisterGetVerificationCodeActivity activity;

    PhoneInputWatcher(RegisterGetVerificationCodeActivity activity) {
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
        // Trimming here means a field of only spaces still shows the get-code button.
        if (EmptyUtils.isNotBlank(s.toString().trim())) {
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.getCodeButton.setVisibility(View.GONE);
        } else {
            activity.nextButton.setVisibility(View.GONE);
            activity.getCodeButton.setVisibility(View.VISIBLE);
        }
    }
}

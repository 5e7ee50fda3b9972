/*
 * Opens the registration help page from the verification-code screen.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.view.View;

class VerifyHelpClickListener implements View.OnClickListener {
    final RegisterGetVerificationCodeActivity activity;

    VerifyHelpClickListener(RegisterGetVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the activity's context field rather than the activity itself;
        // both start the same help page.
        Intent intent = new Intent(activity.context,
                RegisterHelpPage.class);
        activity.startActivity(intent);
    }
}

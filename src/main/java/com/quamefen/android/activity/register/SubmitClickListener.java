/*
 * Starts the create-user validation and registration when submit is clicked.
 */
package com.quamefen.android.activity.register;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final CreateUserActivity activity;

    SubmitClickListener(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateAndRegister();
    }
}

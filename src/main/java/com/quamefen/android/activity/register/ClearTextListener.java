/*
 * Empties the nickname field on click; setText fires any TextWatcher attached to that field.
 */
package com.quamefen.android.activity.register;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final CreateUserActivity activity;

    ClearTextListener(CreateUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameEdit.setText("");
    }
}

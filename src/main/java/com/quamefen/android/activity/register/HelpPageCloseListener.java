/*
 * Closes the registration help page when its close control is clicked.
 */
package com.quamefen.android.activity.register;

import android.view.View;

class HelpPageCloseListener implements View.OnClickListener {
    final RegisterHelpPage activity;

    HelpPageCloseListener(RegisterHelpPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

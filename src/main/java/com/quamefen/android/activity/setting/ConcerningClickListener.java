/*
 * Routes clicks on SettingConcerningActivity's help and version-check views. Help opens
 * SettingHelpAndFeedbackActivity, and the version check runs the activity's version checker with a
 * VersionCheckCallback.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.R;

class ConcerningClickListener implements View.OnClickListener {
    final SettingConcerningActivity activity;

    ConcerningClickListener(SettingConcerningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two match no case, so the click does nothing.
        switch (v.getId()) {
            case R.id.concerning_help:
                Intent helpIntent = new Intent(activity, SettingHelpAndFeedbackActivity.class);
                activity.startActivity(helpIntent);
                break;
            case R.id.concerning_checkver:
                // The checked flag debounces taps: it is set here and cleared by
                // CheckFlagResetRunnable after 1.2 seconds, so taps within that window are
                // ignored.
                if (!activity.checked) {
                    activity. checked = true;
                    activity.versionChecker.checkVersion(new VersionCheckCallback(this));
                    new Thread(new CheckFlagResetRunnable(this)).start();
                }
                break;
        }
    }
}

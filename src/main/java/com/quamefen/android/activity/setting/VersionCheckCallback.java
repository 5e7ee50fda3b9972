/*
 * Receives the result of the version check that ConcerningClickListener starts and asks the
 * activity's version checker to show one of three things. A forced update gets the forced dialog,
 * an optional update gets the update dialog with no cancel callback, and no update gets the
 * latest-version notice. Errors are ignored.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.utils.UpdateCheckCallback;
import com.quamefen.android.utils.UpdateCancelCallback;

class VersionCheckCallback implements UpdateCheckCallback {
    final ConcerningClickListener listener;

    VersionCheckCallback(ConcerningClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(boolean force) {
        if (force) {
            listener.activity .versionChecker.showForceUpdateDialog();
        } else {
            listener.activity .versionChecker.showUpdateDialog((UpdateCancelCallback) null);
        }
    }

    @Override
    public void onNoUpdate() {
        listener.activity .versionChecker.showLatestVersion();
    }

    @Override
    public void onError(String error) {
    }
}

/*
 * Decides where confirming the leave dialog goes from the create-team screen. If the launching
 * intent carries a "teamsize" extra, the screen just closes and returns to its caller. Otherwise
 * it opens LoginActivity first. Cancelling does nothing.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;

import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.utils.ConfirmCallback;

class NavigationCallback implements ConfirmCallback {
    final CreateTeamActivity activity;

    NavigationCallback(CreateTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (activity.getIntent().hasExtra("teamsize")) {
            activity.finish();
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}

/*
 * Head-title callback for SettingHelpAndFeedbackActivity in which only the third button acts, by
 * opening SettingHelpActivity. The first, second and fourth buttons do nothing.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

class HelpFeedbackHeadListener implements HeadTitleCallback {
    final SettingHelpAndFeedbackActivity activity;

    HelpFeedbackHeadListener(SettingHelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View v) {

    }

    @Override
    public void onSecondButtonClick(View v) {

    }

    @Override
    public void onThirdButtonClick(View v) {
        // The intent is built with the activity's activity field as context but is started through
        // the activity itself.
        Intent intent = new Intent(activity.activity, SettingHelpActivity.class);
        activity. startActivity(intent);
    }

    @Override
    public void onFourthButtonClick(View v) {

    }
}

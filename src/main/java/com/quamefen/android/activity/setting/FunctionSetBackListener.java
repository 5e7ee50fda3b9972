/*
 * Click listener whose only action is to finish SettingFunctionSetActivity, which closes that
 * screen.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class FunctionSetBackListener implements View.OnClickListener {
    final SettingFunctionSetActivity activity;

    FunctionSetBackListener(SettingFunctionSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Routes taps on the personal-info rows by their numeric view tag. Tag 2 opens the avatar viewer,
 * passing the user's sid when user info exists. Tags 1, 3, 4 and 6 open the name edit screen with
 * an edit type and the row's current text. Each of those uses its own request code, so the
 * activity can tell the results apart.
 */
package com.quamefen.android.activity.setting;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.ShowIconActivity;
import com.quamefen.android.utils.EmptyUtils;

class SettingItemClickListener implements View.OnClickListener {
    final SettingPersonalInfoActivity activity;

    SettingItemClickListener(SettingPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is parsed as an integer, so every row using this listener needs a numeric tag.
        // Tag 5, or any value not listed below, does nothing.
        int id = Integer.parseInt(v.getTag().toString());
        Intent intent = new Intent(activity.context, SettingPersonalInfoNameActivity.class);
        Intent itn = new Intent(activity.context, ShowIconActivity.class);
        // Without user info, the viewer starts with no sid extra.
        if (EmptyUtils.isNotNull(activity.userInfo)) {
            itn.putExtra("sid", activity.userInfo.getSid());
        }
        switch (id) {
            case 1:
                // Tag 1 sends type 1 with the nickname text, and its result comes back under
                // request code 3.
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_TYPE, 1);
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_CONTENT, activity.nicknameView
                        .getText()
                        .toString());
                activity.startActivityForResult(intent, 3);
                break;
            case 2:
                activity.startActivity(itn);
                break;
            case 3:
                // Row tags, edit types and request codes differ. Tag 3 maps to type 2 with code 4,
                // tag 4 to type 3 with code 6, and tag 6 to type 4 with code 8, and the activity's
                // result handling must match these codes.
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_TYPE, 2);
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_CONTENT, activity.signatureView
                        .getText()
                        .toString());
                activity.startActivityForResult(intent, 4);
                break;
            case 4:
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_TYPE, 3);
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_CONTENT, activity.landlineView
                        .getText()
                        .toString());
                activity.startActivityForResult(intent, 6);
                break;
            case 6:
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_TYPE, 4);
                intent.putExtra(SettingPersonalInfoActivity.EXTRA_CONTENT, activity.mailView
                        .getText()
                        .toString());
                activity.startActivityForResult(intent, 8);
                break;
        }
    }
}

/*
 * Highlights one push option, chosen by the clicked view's tag.
 */
package com.quamefen.android.activity.setting;

import android.view.View;

class PushOptionClickListener implements View.OnClickListener {
    final SettingPushActivity activity;

    PushOptionClickListener(SettingPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a numeric string, and tags 1 to 5 map to tab index tag minus one, so tag
        // 3 highlights index 2. Any other number does nothing, and a missing or non-numeric tag
        // throws.
        int tag = Integer.parseInt(v.getTag().toString());
        switch (tag) {
            case 1:
                activity.highlightTab(0);
                break;
            case 2:
                activity.highlightTab(1);
                break;
            case 3:
                activity.highlightTab(2);
                break;
            case 4:
                activity.highlightTab(3);
                break;
            case 5:
                activity.highlightTab(4);
                break;
        }
    }
}

/*
 * Top bar callback for the favourites screen, where only the second button opens
 * StarCollectSearchActivity and the first, third and fourth buttons do nothing.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.widget.HeadTitleCallback;

class StarCollectTopBarListener implements HeadTitleCallback {

    final StarCollectActivity activity;

    StarCollectTopBarListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View v) {
    }

    @Override
    public void onSecondButtonClick(View v) {
        // Started without extras or a request code, so no result comes back to this screen.
        Intent intent = new Intent(activity.activity, StarCollectSearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onThirdButtonClick(View v) {
    }

    @Override
    public void onFourthButtonClick(View v) {
    }
}

package com.quamefen.android.activity;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnPreDrawListener {
    final CallActivity callActivity;

    LayoutReadyListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public boolean onPreDraw() {
        // Runs before every draw of the observed tree while the listener stays registered.
        // Returning true lets each draw go ahead.
        this.callActivity.blurBackground();
        return true;
    }
}

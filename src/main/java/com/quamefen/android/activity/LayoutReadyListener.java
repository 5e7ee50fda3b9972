package com.quamefen.android.activity;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnPreDrawListener {
    final CallActivity callActivity;

    LayoutReadyListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public boolean onPreDraw() {
        // Blurs once, before the first draw: a new background would ask for another draw.
        this.callActivity.callList.getViewTreeObserver().removeOnPreDrawListener(this);
        this.callActivity.blurBackground();
        return true;
    }
}

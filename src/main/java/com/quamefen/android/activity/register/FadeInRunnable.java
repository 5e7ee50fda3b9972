/*
 * Fades in the verification-code layout over one second, taking alpha from 0 to 1.
 */
package com.quamefen.android.activity.register;

import android.view.View;
import android.view.animation.AlphaAnimation;

class FadeInRunnable implements Runnable {
    final RegisterGetVerificationCodeActivity activity;

    FadeInRunnable(RegisterGetVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        activity.codeLayout.setAnimation(animation);
        // The view is made visible after the animation starts so that it appears through the fade
        // rather than at full opacity first.
        animation.startNow();
        activity.codeLayout.setVisibility(View.VISIBLE);
    }
}

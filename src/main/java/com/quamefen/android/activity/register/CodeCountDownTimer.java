/*
 * Counts down the wait before a verification code can be requested again.
 */
package com.quamefen.android.activity.register;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final RegisterGetVerificationCodeActivity activity;

    public CodeCountDownTimer(RegisterGetVerificationCodeActivity activity, long millisInFuture,
                              long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The countdown is over, so the phone layout becomes clickable again and the button shows
        // retry text instead of seconds.
        activity.getCodeButton.setText("\u91cd\u65b0\u53d1\u9001");
        activity.phoneLayout.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.phoneLayout.setClickable(false);
        // Integer division truncates, so 59500 ms remaining shows as 59 followed by a double-quote
        // mark.
        activity.getCodeButton
                .setText(millisUntilFinished / 1000 + "\"");
    }
}

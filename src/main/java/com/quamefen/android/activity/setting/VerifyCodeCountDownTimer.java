/*
 * Counts down on the change-id screen's captcha button, showing whole seconds left and keeping the
 * button unclickable. When the timer finishes, the button reads 重新验证 and can be clicked again.
 */
package com.quamefen.android.activity.setting;

import android.os.CountDownTimer;

class VerifyCodeCountDownTimer extends CountDownTimer {
    final SettingChangeIdActivity activity;

    public VerifyCodeCountDownTimer(SettingChangeIdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCaptchaButton.setText("重新验证");
        activity.getCaptchaButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCaptchaButton.setClickable(false);
        // Integer division truncates, so 59500 ms left shows 59秒.
        activity.getCaptchaButton.setText((millisUntilFinished / 1000) + "秒");
    }
}

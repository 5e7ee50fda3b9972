/*
 * Handles the reply to a request for an SMS verification code. On success it starts the resend
 * countdown, shows a toast, removes the get-code button's compound drawables and runs the
 * activity's countDownRunnable. A failed reply, a null reply and a network error each show the
 * same failure toast.
 */
package com.quamefen.android.activity.register;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonHttpHandler;

class SendCodeCallback extends JsonHttpHandler<JsonResult<String>> {
    final RegisterGetVerificationCodeActivity activity;

    SendCodeCallback(RegisterGetVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(JsonResult<String> response) {
        if (response != null) {
            if (response.isSuccess()) {
                // Starting the timer makes its onTick lock the phone layout and show the seconds
                // left until onFinish.
                activity.countDownTimer.start();
                AppUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\u77ed\u4fe1");
                // Passing 0 for all four resource ids removes any left, top, right or bottom
                // drawable from the button.
                activity.getCodeButton.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, 0, 0);
                // run is called directly, so it executes on this thread rather than being posted.
                activity.countDownRunnable.run();
            } else {
                AppUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        } else {
            AppUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");

        }
    }

    @Override
    public void onError(String text) {
        AppUtils.showToast(activity, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
    }

}

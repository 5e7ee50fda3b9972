/*
 * Fills LoginActivity's code field from incoming SMS messages delivered to this receiver.
 */
package com.quamefen.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.SmsCodeParser;

class SmsReceiver extends ChangeReceiverHub {

    final LoginActivity activity;

    SmsReceiver(LoginActivity activity, Context context, IntentFilter intentFilter) {
        super(context, intentFilter);

        this.activity = activity;
    }

    @Override
    public void onSmsReceived(Intent intent) {
        // SmsCodeParser pulls the code out of the message intent, and the result replaces the
        // field's text as it is.
        String verifyCode = SmsCodeParser.extractCode(activity, intent);
        activity.captchaInput.setText(verifyCode);
    }
}

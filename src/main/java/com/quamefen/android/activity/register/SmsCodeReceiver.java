/*
 * Fills the verification-code field from an incoming SMS. The context and intent filter are handed
 * to ChangeReceiverHub, and onSmsReceived passes the intent to SmsCodeParser. Whatever string it
 * extracts goes straight into codeEdit.
 */
package com.quamefen.android.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.SmsCodeParser;

class SmsCodeReceiver extends ChangeReceiverHub {
    final RegisterGetVerificationCodeActivity activity;

    SmsCodeReceiver(RegisterGetVerificationCodeActivity activity, Context context, IntentFilter filter) {
        super(context, filter);
        this.activity = activity;
    }

    @Override
    public void onSmsReceived(Intent intent) {
        String str = SmsCodeParser.extractCode(activity, intent);
        // setText fires any TextWatcher on codeEdit, as typed input would.
        activity.codeEdit.setText(str);
    }
}

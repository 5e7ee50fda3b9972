/*
 * Dials whatever is typed in the call screen's number field through an ACTION_CALL intent, but
 * only when the text is not blank.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class CallDialClickListener implements View.OnClickListener {
    final CallActivity callActivity;

    CallDialClickListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }
    @Override
    public void onClick(View v) {
        String phoneNo = this.callActivity.numberInput.getText().toString();
        if (EmptyUtils.isNotBlank(phoneNo)) {
            // ACTION_CALL places the call directly instead of opening the dialer; the number
            // travels as a tel: URI, so 123 becomes tel:123.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            this.callActivity.startActivity(intent);
        }
    }
}

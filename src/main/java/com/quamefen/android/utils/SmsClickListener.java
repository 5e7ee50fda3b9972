/*
 * Click listener that opens a messaging app addressed to the stored number through an
 * ACTION_SENDTO smsto: intent, passing the stored text as the sms_body extra, then applies the
 * push-left transition. With useParentActivity set, the transition runs on the activity's parent,
 * which must be non-null.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamefen.android.R;

class SmsClickListener implements View.OnClickListener{
	private final Activity activity;
	private final String phoneNumber;
	private final String smsBody;
	private final boolean useParentActivity;
	
	SmsClickListener(String phoneNumber, String smsBody, Activity activity, boolean useParentActivity){
		this.phoneNumber = phoneNumber;
		this.smsBody = smsBody;
		this.activity = activity;
		this.useParentActivity = useParentActivity;
	}

	@Override
	public void onClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(Uri.parse("smsto:"+phoneNumber));
		sendIntent.putExtra("sms_body", smsBody);
		activity.startActivity(sendIntent);
		if(useParentActivity){
			activity.getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

}

/*
 * Click listener that opens the phone dialer with the stored number filled in, without placing the
 * call, then applies the push-left transition. With useParentActivity set, the transition runs on
 * the activity's parent, which must exist.
 */
package com.quamefen.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamefen.android.R;

class DialClickListener implements View.OnClickListener{
	private final Activity activity;
	private final String phoneNumber;
	private final boolean useParentActivity;
	
	DialClickListener(String phoneNumber, Activity activity, boolean useParentActivity){
		this.phoneNumber = phoneNumber;
		this.activity = activity;
		this.useParentActivity = useParentActivity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_DIAL);
		i.setData(Uri.parse("tel:"+phoneNumber));
		activity.startActivity(i);
		if(useParentActivity){
			activity.getParent().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

}

package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.utils.AppUtils;

/**
 * 电话栏点击，拨打名片上的手机号
 */
class TelephoneClickListener implements View.OnClickListener {

	final UserDetailActivity activity;

	TelephoneClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.createDialListener(activity, false, activity.phoneText.getText().toString()).onClick(v);
	}
}

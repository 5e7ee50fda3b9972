/*
 * Opens UserDetailActivity for one user when the span is tapped, passing the sid given at
 * construction as the "sid" extra and starting it from the adapter's context.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;

class UserNameSpan extends ClickableSpan {
	final TeamNoticeAdapter adapter;
	private final String sid;

	UserNameSpan(TeamNoticeAdapter adapterx, String sid) {
		this.adapter = adapterx;
		this.sid = sid;
	}

	@Override
	public void onClick(View widget) {

		Intent intent = new Intent(adapter.context, UserDetailActivity.class);
		intent.putExtra("sid", sid);
		adapter.context.startActivity(intent);

	}
}

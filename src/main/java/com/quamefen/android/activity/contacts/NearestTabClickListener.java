/*
 * Hides the recent-contacts panel, shows the full contact panel and retitles the header.
 * TitleBarClickListener's fourth button performs the reverse swap.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.R;

class NearestTabClickListener implements View.OnClickListener {
	final ChatCardMianActivity activity;

	NearestTabClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.findViewById(R.id.nearest_layout).setVisibility(View.GONE);
		activity.findViewById(R.id.contact_layout).setVisibility(View.VISIBLE);
		activity.titleView.setHeadTitle("选择联系人");

	}
}

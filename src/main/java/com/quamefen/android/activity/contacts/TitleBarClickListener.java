/*
 * Only the fourth title-bar button acts; the other three do nothing.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.widget.HeadTitleCallback;

class TitleBarClickListener implements HeadTitleCallback {
	final ChatCardMianActivity activity;

	TitleBarClickListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFirstButtonClick(View view) {
	}

	@Override
	public void onSecondButtonClick(View view) {
	}

	@Override
	public void onThirdButtonClick(View view) {
	}

	@Override
	public void onFourthButtonClick(View view) {
		// When recent contacts are enabled and the full contact panel is showing, this button
		// returns to the recent panel and restores its title instead of leaving. In every other
		// state it finishes the activity.
		if (activity.isNearest == true && activity.findViewById(R.id.contact_layout).getVisibility() == View.VISIBLE) {
			activity.findViewById(R.id.nearest_layout).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.contact_layout).setVisibility(View.GONE);
			activity.titleView.setHeadTitle("最近联系人");
		} else {
			activity.finish();
		}
	}
}

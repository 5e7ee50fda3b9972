/*
 * Passes ViewPager events to the activity. Scroll progress moves the tab strip indicator, and a
 * newly selected page switches the contact source according to the display flags.
 */
package com.quamefen.android.activity.contacts;

import android.support.v4.view.ViewPager;

class ContactPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatCardMianActivity activity;

	ContactPageChangeListener(ChatCardMianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageScrolled(int index, float offset, int offsetPixels) {
		activity.tabStrip.updateScroll(index, offset);
	}

	@Override
	public void onPageSelected(int index) {
		// Page 0 gives team contacts if they are shown, else friends if they are shown, else
		// groups. Page 1 gives friends only when both team users and friends are shown, otherwise
		// groups. Page 2 always gives groups.
		switch (index) {
		case 0: // 点击最近原数据
			if (activity.isDisplayTeamUser) {
				activity.selectTeamContacts();
			} else if (!activity.isDisplayTeamUser && activity.isDisplayFriend) {
				activity.selectFriends();
			} else if (!activity.isDisplayTeamUser && !activity.isDisplayFriend) {
				activity.selectGroups();
			}
			break;
		case 1: // 点击群组按钮
			if (!(activity.isDisplayTeamUser && activity.isDisplayFriend)) {
				activity.selectGroups();
			} else if (activity.isDisplayTeamUser && activity.isDisplayFriend) {
				activity.selectFriends();
			}
			break;
		case 2: // 点击全部联系人按钮
			activity.selectGroups();
			break;
		}
	}
}

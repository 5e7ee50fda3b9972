/*
 * Serves pager pages straight from activity.fragments, so the page count and order follow that
 * list; an empty list yields no pages.
 */
package com.quamefen.android.activity.contacts;

import android.support.v4.app.Fragment;

public class ContactPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final ChatCardMianActivity activity;

	public ContactPagerAdapter(ChatCardMianActivity activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}

}

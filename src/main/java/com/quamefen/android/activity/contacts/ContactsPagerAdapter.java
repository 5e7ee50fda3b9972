/*
 * Serves pages from the activity's fragments list, whose size and order set the pages.
 */
package com.quamefen.android.activity.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ContactsPagerAdapter extends FragmentPagerAdapter {

    final ContactsMianActivity activity;

    public ContactsPagerAdapter(ContactsMianActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it first creates a page, so currentFragment
        // holds the last page created, which need not be the one on screen.
        activity.currentFragment = activity.fragments.get(position);
        return activity.currentFragment;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}

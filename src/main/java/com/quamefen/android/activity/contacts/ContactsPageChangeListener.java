/*
 * Keeps the contacts screen's tab strip in step with its ViewPager. Settling on page 0, 1 or 2
 * shows the team, group or friend tab, and any other position changes nothing.
 */
package com.quamefen.android.activity.contacts;

import android.support.v4.view.ViewPager;

class ContactsPageChangeListener implements ViewPager.OnPageChangeListener {

    final ContactsMianActivity activity;

    ContactsPageChangeListener(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.showTeamTab();
                break;

            case 1:
                activity.showGroupTab();
                break;
            case 2:
                activity.showFriendTab();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the page index and the fractional offset so the strip can follow a drag between
        // pages.
        activity.tabStrip.updateScroll(position, positionOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}

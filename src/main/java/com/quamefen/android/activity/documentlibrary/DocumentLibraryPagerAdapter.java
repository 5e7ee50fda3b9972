/*
 * Feeds DocumentLibraryActivity's pageList to a ViewPager, with the list order giving the page
 * order.
 */
package com.quamefen.android.activity.documentlibrary;

import android.support.v4.app.Fragment;

public class DocumentLibraryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final DocumentLibraryActivity activity;

    public DocumentLibraryPagerAdapter(DocumentLibraryActivity activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    // Fragment shown at the given page position
    @Override
    public Fragment getItem(int position) {
        // Records the fragment being handed out as currentFragment. The pager may also request
        // neighbouring pages, so this field holds the most recently created page, not necessarily
        // the visible one.
        activity.currentFragment = activity.pageList.get(position);
        return activity.currentFragment;
    }

    // Number of pages
    @Override
    public int getCount() {
        return activity.pageList.size();
    }
}

/*
 * Switches the library to the second page. It turns loading off, shows the people dialog and
 * reapplies the current category, and only then moves the pager to index 1.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

class ShowFileTabClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    ShowFileTabClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setLoading(false);
        activity.showPeopleDialog();
        activity.showCategory(DocumentLibraryActivity.currentCategory);
        activity.documentViewPager.setCurrentItem(1);
    }
}

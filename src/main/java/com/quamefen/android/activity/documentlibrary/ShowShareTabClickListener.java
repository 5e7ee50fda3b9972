/*
 * Switches the library to the first page, then turns loading on and reapplies the current
 * category; unlike the file tab, it moves the pager first.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

class ShowShareTabClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    ShowShareTabClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.documentViewPager.setCurrentItem(0);
        activity.setLoading(true);
        activity.showCategory(DocumentLibraryActivity.currentCategory);
    }
}

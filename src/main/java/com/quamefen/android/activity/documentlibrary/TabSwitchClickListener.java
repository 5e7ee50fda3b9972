/*
 * Moves the pager to page 1, turns loading off and reapplies the current category, the same steps
 * ViewPagerPageChangeListener takes when page 1 is selected.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

// 标签切换按钮点击事件
class TabSwitchClickListener implements View.OnClickListener {
    final DocumentLibraryActivity activity;

    TabSwitchClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.documentViewPager.setCurrentItem(1);
        activity.setLoading(false);
        activity.showCategory(DocumentLibraryActivity.currentCategory);
    }
}

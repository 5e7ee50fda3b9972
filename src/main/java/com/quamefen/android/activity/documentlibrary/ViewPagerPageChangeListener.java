/*
 * Keeps the document tabs and the tab strip in step with the ViewPager. Selecting page 0 or 1
 * reapplies currentCategory, turns loading on for page 0 and off for page 1, and refreshes that
 * page's adapter. Scroll events store the page and offset in the activity and move the strip.
 */
package com.quamefen.android.activity.documentlibrary;

import android.support.v4.view.ViewPager;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final DocumentLibraryActivity activity;

    ViewPagerPageChangeListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0: //所有文件标签
                activity.showCategory(DocumentLibraryActivity.currentCategory); //加载所有文件数据
                activity.setLoading(true);
                activity.allFragment.adapter.notifyDataSetChanged();

                break;
            case 1: //我的文件标签
                activity.showCategory(DocumentLibraryActivity.currentCategory); //加载我的文档数据
                activity.setLoading(false);
                activity.myFragment.adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // For example, halfway from page 0 to page 1, arg0 is 0 and arg1 is 0.5.
        activity.currentTab = arg0;
        activity.scrollOffset = arg1;

        activity.tabStripView.updateScroll(activity.currentTab, activity.scrollOffset);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // 0, 1 and 2 are ViewPager's idle, dragging and settling states. Idle and settling snap
        // the strip to currentTab, while dragging redraws it at the stored offset.
        switch (state) {
            case 0:
                activity.tabStripView.setCurrentNum(activity.currentTab);
                break;
            case 1:
                activity.tabStripView.updateScroll(activity.currentTab, activity.scrollOffset);
                break;
            case 2:
                activity.tabStripView.setCurrentNum(activity.currentTab);
                break;
        }

    }
}

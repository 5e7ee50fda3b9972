/*
 * Loads more chat content as the user scrolls: reaching the bottom appends the next page, and
 * reaching the top loads the previous one. onScrollStateChanged sets the shared loaded flag for a
 * touch scroll or fling and clears it when scrolling goes idle. onScroll uses that flag to start
 * at most one load. The activity's lastPage and currentPage counters mark the far ends of the
 * pages loaded so far.
 */
package com.quamefen.android.activity.search;

import android.widget.AbsListView;

class SearchChatContentScrollListener implements AbsListView.OnScrollListener {
    final SearchChatContentActivity activity;

    SearchChatContentScrollListener(SearchChatContentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // loaded is set only by touch scroll or fling and cleared once a page load starts, so
        // layout passes alone never trigger page loads and each gesture loads at most one page.
        if (activity.loaded) {
            int footerCount = activity.listView.getFooterViewsCount();
            // The last visible position must be the final item, and totalCount must exceed the
            // data rows minus one. Example: 20 rows plus 1 footer give totalItemCount 21 and a
            // threshold of 21-1-1 = 19, so a totalCount of 20 passes.
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && activity.totalCount > (totalItemCount - footerCount - 1)) {
                // lastPage never goes past totalPage, so no request is made beyond the final page.
                if (activity.lastPage < activity.totalPage) {
                    activity.loaded = false;
                    activity.lastPage += 1;
                    activity.loadPage(activity.lastPage, true);
                }
            } else {
                // Only the very first row being in view counts as the top; a currentPage of 1 or
                // less means there is no earlier page to fetch.
                if (view.getFirstVisiblePosition() == 0) {
                    if (activity.currentPage <= 1) {
                        return;
                    }
                    activity.loaded = false;
                    activity.currentPage -= 1;
                    activity.loadPage(activity.currentPage, false);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Clearing the flag on idle keeps later onScroll calls from layout changes from
                // loading another page.
                activity.loaded = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.loaded = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.loaded = true;
                break;

            default:
                break;
        }
    }


}

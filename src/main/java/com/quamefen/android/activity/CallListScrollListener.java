/*
 * Watches the call screen's list scrolling and calls updateInputVisibility when a fling starts.
 */
package com.quamefen.android.activity;

import android.widget.AbsListView;

class CallListScrollListener implements AbsListView.OnScrollListener {
    final CallActivity callActivity;

    CallListScrollListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only SCROLL_STATE_FLING reacts; the idle and touch-scroll states, and every onScroll
        // callback, do nothing.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                this.callActivity.updateInputVisibility();
            }
            break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}

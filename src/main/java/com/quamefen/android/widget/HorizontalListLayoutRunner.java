/*
 * A Runnable whose run only calls requestLayout on the HorizontalListView passed to its
 * constructor.
 */
package com.quamefen.android.widget;

class HorizontalListLayoutRunner implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunner(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}

/*
 * Adapter observer for HorizontalListView. A change sets dataChanged while holding the list's
 * lock, and an invalidation resets the list. In both cases the list then asks for a redraw and a
 * new layout.
 */
package com.quamefen.android.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}

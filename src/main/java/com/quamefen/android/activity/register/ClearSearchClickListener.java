/*
 * Resets the contact search when its clear control is tapped. It empties the filter box, rebuilds
 * the adapter and drops the filtered list, which leaves the full contact list in use.
 */
package com.quamefen.android.activity.register;

import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class ClearSearchClickListener implements View.OnClickListener {
    final SelectLocalContactActivity activity;

    ClearSearchClickListener(SelectLocalContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterEdit.setText("");
        activity.initAdapter();
        // The list is emptied before the reference is dropped, so any holder of the old list sees
        // it empty as well.
        if (EmptyUtils.isNotNull(activity.filteredContacts)) {
            activity.filteredContacts.clear();
        }
        // A null filteredContacts is the state the rest of the screen reads as "no active filter".
        activity.filteredContacts = null;

    }
}

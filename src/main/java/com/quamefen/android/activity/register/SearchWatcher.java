/*
 * Filters the contact list as the search text changes. Non-blank text rebuilds filteredContacts
 * through filterContacts and shows the clear icon. Blank text hides the icon, rebuilds the adapter
 * and sets filteredContacts to null. Other listeners read that null state as the full list being
 * active.
 */
package com.quamefen.android.activity.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class SearchWatcher implements TextWatcher {
    final SelectLocalContactActivity activity;

    SearchWatcher(SelectLocalContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String name = s.toString();
        if (EmptyUtils.isNotBlank(name)) {
            // The old matches are cleared before filterContacts runs, so results from the previous
            // text do not mix with the new ones.
            if (EmptyUtils.isNotNull(activity.filteredContacts)) {
                activity.filteredContacts.clear();
            }
            // This runs on every change to non-blank text, so each keystroke refilters from
            // scratch.
            activity.filterContacts(name);
            activity.clearSearchIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearSearchIcon.setVisibility(View.GONE);
            activity.initAdapter();
            if (EmptyUtils.isNotNull(activity.filteredContacts)) {
                activity.filteredContacts.clear();
            }
            // The same reset as the clear button, so deleting the text by hand and tapping clear
            // leave the screen in one state.
            activity.filteredContacts = null;

        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

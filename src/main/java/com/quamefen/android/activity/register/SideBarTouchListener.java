/*
 * Scrolls the contact list to the first contact under the letter touched on the side bar.
 */
package com.quamefen.android.activity.register;

import com.quamefen.android.widget.sortlistview.LetterChangeListener;

class SideBarTouchListener implements LetterChangeListener {
    final SelectLocalContactActivity activity;

    SideBarTouchListener(SelectLocalContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character is used; an empty string would make charAt(0) throw.
        int position = activity.getPositionForSection(s.charAt(0));
        // -1 means no contact falls under that letter, so the list is left where it is.
        if (position != -1) {
            activity.contactListView.setSelection(position);
        }
    }
}

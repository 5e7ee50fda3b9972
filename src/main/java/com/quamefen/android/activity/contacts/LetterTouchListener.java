/*
 * Scrolls the friend list when the side bar's letter changes. It asks the adapter for the position
 * of the letter's first character and scrolls only when the answer is not -1.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.widget.sortlistview.LetterChangeListener;

/** Scrolls the friend list to the section matching the tapped letter. */
class LetterTouchListener implements LetterChangeListener {

    private final FriendsFragment fragment;

    LetterTouchListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        int position = fragment.friendAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            fragment.friendList.setSelection(position);
        }
    }
}

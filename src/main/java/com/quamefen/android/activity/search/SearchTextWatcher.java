/*
 * Drives the main search screen from its search box. Blank text returns to the home panel and
 * hides both result panels. Any other text clears all four result lists. Once the text reaches two
 * bytes, it starts a contact search through the activity; shorter text only hides the result
 * panel.
 */
package com.quamefen.android.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.ByteLengthUtil;
import com.quamefen.android.utils.EmptyUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the clear button as soon as there is any text. Hiding it is left to
        // afterTextChanged, for blank text.
        if (!activity.searchEdit.getText().toString().equals("")) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (EmptyUtils.isBlank(activity.searchEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.GONE);
            activity.homeLayout.setVisibility(View.VISIBLE);
            activity.noResultLayout.setVisibility(View.GONE);
            activity.msgResultLayout.setVisibility(View.GONE);
        } else {
            // Old results are dropped before a new search, so replies fill empty lists and no
            // stale rows mix in.
            if (EmptyUtils.isCollectionNotEmpty(activity.contacts) ||
                    EmptyUtils.isCollectionNotEmpty(activity.chatMsgs) ||
                    EmptyUtils.isCollectionNotEmpty(activity.documents) ||
                    EmptyUtils.isCollectionNotEmpty(activity.starCollects)) {
                activity.contacts.clear();
                activity.chatMsgs.clear();
                activity.documents.clear();
                activity.starCollects.clear();
            }
            // The threshold of 2 uses ByteLengthUtil's measure rather than the character count.
            if (ByteLengthUtil.getByteLength(activity.searchEdit.getText().toString()) >= 2) {
                activity.searchContacts(activity.searchEdit.getText().toString());
            } else {
                activity.msgResultLayout.setVisibility(View.GONE);
            }
        }
    }
}

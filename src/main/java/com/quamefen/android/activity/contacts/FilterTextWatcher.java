package com.quamefen.android.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.widget.sortlistview.PinyinUtils;

/** Filters the friend list as the text changes and toggles clear button. */
class FilterTextWatcher implements TextWatcher {

    private final FriendsFragment fragment;

    FilterTextWatcher(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every change, including the empty string, which is passed to filterData like
        // any other query.
        PinyinUtils.filterData(s.toString(), fragment.friends, fragment.friendAdapter);
        // The clear button shows only while the box holds text.
        if (!(s.toString().equals(""))) {
            fragment.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Drives the search screen from the search box. An empty box restores homepageLayout and clears
 * the results, while any other text starts a new search through activity.searchStars. The delete
 * button is shown in onTextChanged and hidden only in afterTextChanged when the box is empty.
 */
package com.quamefen.android.activity.starcollect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class StarCollectSearchTextWatcher implements TextWatcher {

    final StarCollectSearchActivity activity;

    StarCollectSearchTextWatcher(StarCollectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the box itself rather than editable, though both hold the same text at this point.
        if (activity.searchEdit.getText().toString().equals("")) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.homepageLayout.setVisibility(View.VISIBLE);
            activity.noMsgLayout.setVisibility(View.GONE);
            activity.msgListLayout.setVisibility(View.GONE);
            activity.starCollects.clear();
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            // Old results are cleared before every request; the response callback replaces them
            // again with its own.
            if(EmptyUtils.isCollectionNotEmpty(activity.starCollects)){
                activity.starCollects.clear();
                activity.resultAdapter.notifyDataSetChanged();
            }
            // 请求数据并显示
            activity.searchStars(editable.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only shows the button; hiding it is left to afterTextChanged, which runs after this
        // method for the same edit.
        if (!activity.searchEdit.getText().toString().equals("")) {
            activity.deleteButton.setVisibility(View.VISIBLE);
        }
    }
}

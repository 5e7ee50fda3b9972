/*
 * Handles the search bar's two image buttons by view id: back finishes SearchFileActivity, and the
 * clear button empties searchEdit. Other ids are ignored.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;

import com.quamefen.android.R;

class SearchBarClickListener implements View.OnClickListener {
    final SearchFileActivity activity;

    SearchBarClickListener(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search_back://返回
                activity.finish();
                break;
            case R.id.img_search_delet:
                activity.searchEdit.setText("");
                break;
        }
    }
}

/*
 * Opens DocumentDetailsActivity for the tapped search result, passing its sid, then finishes the
 * search screen so that going back skips it.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFileActivity activity;

    SearchResultItemClickListener(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity.context, DocumentDetailsActivity.class);
        // position indexes filteredDocuments, so the displayed list must be backed by that list in
        // the same order.
        intent.putExtra("docSid", activity.filteredDocuments.get(position).getSid());
        activity.startActivity(intent);
        activity.finish();
    }
}

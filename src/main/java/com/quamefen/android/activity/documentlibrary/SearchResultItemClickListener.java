package com.quamefen.android.activity.documentlibrary;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the details of the tapped result and closes the search screen.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFileActivity activity;

    SearchResultItemClickListener(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Intent intent = new Intent(activity.context, DocumentDetailsActivity.class);
        // The position indexes documents, not displayedDocuments. The two lists must keep the same
        // order for the tap to open the right document.
        intent.putExtra("docSid", activity.allDocuments.get(position).getSid());
        activity.startActivity(intent);
        activity.finish();
    }
}

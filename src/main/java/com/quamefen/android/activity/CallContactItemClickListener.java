/*
 * Handles taps on the call screen's contact results. A tap maps to an entry of the activity's
 * searchResults, may open that user's detail screen, and then updates the input area.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.entity.TeamContacts;

class CallContactItemClickListener implements AdapterView.OnItemClickListener {

    final CallActivity callActivity;

    CallContactItemClickListener(CallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the list size is ignored, so get never runs out of range.
        if (position < this.callActivity.searchResults.size()) {
            TeamContacts teamContacts = this.callActivity.searchResults.get(position);
            if (teamContacts != null) {
                // Only entries with a nonzero local-type flag open UserDetailActivity, keyed by
                // the user's sid; a zero flag skips straight to the visibility update.
                if (teamContacts.getIsLocalType() != 0) {
                    Intent intent = new Intent(this.callActivity.self, UserDetailActivity.class);
                    intent.putExtra("sid", teamContacts.getUserSid());
                    this.callActivity.self.startActivity(intent);
                }
                this.callActivity.updateInputVisibility();
            }
        }
    }

}

/*
 * Makes the share contact list single-choice, with tap-to-clear. A tap unchecks every other
 * contact, then flips the tapped one, mirrors it in selectedContact and refreshes shareAdapter.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.entity.TeamContacts;

class DocumentShareItemClickListener implements AdapterView.OnItemClickListener {
    final DocumentShareActivity activity;

    DocumentShareItemClickListener(DocumentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TeamContacts contacts = activity.contacts.get(position);

        // The comparison uses equals, so another entry equal to the tapped one keeps its checked
        // state.
        for (TeamContacts item : activity.contacts) {
            if (!contacts.equals(item)){
                item.setChecked(false);
            }
        }

        if (contacts.isChecked()){
            contacts.setChecked(false);
            // Tapping a row that is already checked clears the selection and leaves
            // selectedContact null.
            activity.selectedContact = null;
            activity.shareAdapter.notifyDataSetChanged();
        } else {
            contacts.setChecked(true);
            activity.selectedContact = contacts;
            activity.shareAdapter.notifyDataSetChanged();
        }
    }
}

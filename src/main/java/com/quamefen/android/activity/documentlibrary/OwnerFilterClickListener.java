/*
 * Chooses the owner whose documents are listed. The tapped contact's sid becomes the static
 * currentUserSid, the name label shows "我" for the signed-in user or the contact's name otherwise,
 * and the current category is reapplied.
 */
package com.quamefen.android.activity.documentlibrary;

import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.utils.EmptyUtils;

class OwnerFilterClickListener implements AdapterView.OnItemClickListener {
    final DocumentLibraryActivity activity;

    OwnerFilterClickListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String userSid = activity.filteredContacts.get(position).getSid(); //用户id
        if (EmptyUtils.isNotBlank(userSid)) {
            if (activity.userSid.equals(userSid)) {
                activity.nameTextView.setText("我");
            } else {
                activity.nameTextView.setText(activity.filteredContacts.get(position).getCname()); //用户名称
            }

            DocumentLibraryActivity.currentUserSid = userSid;
            activity.showCategory(DocumentLibraryActivity.currentCategory);
        }

        // The dialog closes even when the sid is blank, which leaves the filter as it was.
        activity.lookDialog.dismiss();
    }
}

/*
 * Fills the owner-filter contact lists once team contacts are loaded. A null result or an error
 * leaves both lists untouched.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.TeamContactsListCallback;
import com.quamefen.android.entity.TeamContacts;

import java.util.List;

/**
 * 团队联系人读取监听
 */
class TeamContactsLoadListener implements TeamContactsListCallback {
    final DocumentLibraryActivity activity;

    TeamContactsLoadListener(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<TeamContacts> results) {
        if (results != null) {
            activity.filteredContacts.clear();
            activity.allContacts.clear();
            activity.allContacts.addAll(results);

            TeamContacts teamContact = null;
            // The signed-in user is dropped from the list. The test is endsWith on the sid, and if
            // several contacts match, the last one is the one removed.
            for (TeamContacts contacts : activity.allContacts) {
                if (contacts.getSid().endsWith(activity.userSid)) {
                    teamContact = contacts;
                }
            }
            activity.allContacts.remove(teamContact);

            // shareTarget is placed first; filteredContacts then copies allContacts in that order,
            // and the adapter is refreshed.
            activity.allContacts.add(0, activity.shareTarget);

            activity.filteredContacts.addAll(activity.allContacts);

            activity.contactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorMessage) {
    }

}

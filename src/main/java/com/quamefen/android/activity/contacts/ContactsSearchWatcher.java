/*
 * Updates search results on the contacts search activity. Once the query's byte length from
 * ByteLengthUtil reaches 2, it calls searchContacts and fills three fixed groups from the returned
 * map's "teamUser", "group" and "friends" lists. It then refreshes the adapter and expands every
 * group. A shorter query hides the clear button and empties both the names and the items. Only
 * onTextChanged does any work.
 */
package com.quamefen.android.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.ByteLengthUtil;

import java.util.List;
import java.util.Map;

/** Shows grouped contact search results while the query is long enough. */
class ContactsSearchWatcher implements TextWatcher {

    private final ContactsSearchActivity activity;

    ContactsSearchWatcher(ContactsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ByteLengthUtil.getByteLength(s.toString()) >= 2) {
            activity.clearButton.setVisibility(View.VISIBLE);
            Map searchedUsers = activity.searchContacts(s.toString());
            // The names are cleared and re-added on each change, so the list always holds exactly
            // these three. The puts below look up indexes 0 to 2, so their order must match the
            // add calls.
            activity.groupNames.clear();
            activity.groupNames.add("团队");
            activity.groupNames.add("频组");
            activity.groupNames.add("好友");
            activity.groupItems.put(activity.groupNames.get(0), (List) searchedUsers.get("teamUser"));
            activity.groupItems.put(activity.groupNames.get(1), (List) searchedUsers.get("group"));
            activity.groupItems.put(activity.groupNames.get(2), (List) searchedUsers.get("friends"));
            activity.adapter.notifyDataSetChanged();
            for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
                activity.resultList.expandGroup(i);
            }
        } else {
            activity.clearButton.setVisibility(View.GONE);
            activity.groupItems.clear();
            activity.groupNames.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}

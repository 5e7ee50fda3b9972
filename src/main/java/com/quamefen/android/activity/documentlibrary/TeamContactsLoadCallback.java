/*
 * Fills DocumentShareActivity's contact list from a loaded team contact list, then refreshes
 * shareAdapter. In share mode it keeps only entries with data type 2 or 3, and drops the target
 * group when targetGroupSid is set. Otherwise it adds every entry and drops the one matching
 * targetGroupSid. Empty or null results change nothing, and errors show a toast.
 */
package com.quamefen.android.activity.documentlibrary;

import com.quamefen.android.IM.TeamContactsListCallback;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

class TeamContactsLoadCallback implements TeamContactsListCallback {
    final DocumentShareActivity activity;

    TeamContactsLoadCallback(DocumentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        AppUtils.showToast(activity.context, "请求失败!");
    }

    @Override
    public void onLoaded(List<TeamContacts> result) {
        if (EmptyUtils.isNotEmpty(result)) {
            if (activity.isShare) {
                for (TeamContacts teamContacts : result) {
                    if (teamContacts.getDataType() == 2 || teamContacts.getDataType() == 3) {
                        activity.contacts.add(teamContacts);
                    }
                }

                if (EmptyUtils.isNotEmpty(activity.targetGroupSid)) {
                    TeamContacts temp = null;

                    // If several entries match, the last one is kept in temp, and remove then
                    // deletes only its first equal occurrence.
                    for (TeamContacts team : result) {
                        if (team.getSid().equals(activity.targetGroupSid)) {
                            temp = team;
                        }
                    }

                    activity.contacts.remove(temp);
                }
                activity.shareAdapter.notifyDataSetChanged();
            } else {
                activity.contacts.addAll(result);
                TeamContacts temp = null;

                for (TeamContacts team : result) {
                    if (team.getSid().equals(activity.targetGroupSid)) {
                        temp = team;
                    }
                }

                activity.contacts.remove(temp);
                activity.shareAdapter.notifyDataSetChanged();
            }
        }
    }
}

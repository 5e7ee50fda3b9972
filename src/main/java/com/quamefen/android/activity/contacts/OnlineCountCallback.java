/*
 * Counts online users for TeamContactsFragment. A non-blank, comma-separated sid string sets
 * onlineCount to its number of parts, e.g. "a,b,c" gives 3, and then redraws the count. Blank
 * results and failures change nothing.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.IM.ResultListener;
import com.quamefen.android.utils.EmptyUtils;

class OnlineCountCallback implements ResultListener {
    final TeamContactsFragment owner;
    OnlineCountCallback(TeamContactsFragment paramTeamContactsFragment) {
        this.owner = paramTeamContactsFragment;
    }

    @Override
    public void onSuccess(String onlineSids) {
        if (EmptyUtils.isNotBlank(onlineSids)) {
            owner.onlineCount = onlineSids.split(",").length;
            owner.showOnlineCount();
        }
    }

    @Override
    public void onFailure(String paramString) {

    }
}

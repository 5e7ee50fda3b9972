/*
 * Receives the server group list. Only a non-null, successful result passes its list on. A failure
 * or network error passes null, which leaves already shown groups as they are.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class GroupsLoadCallback extends
        JsonHttpHandler<JsonResult<List<IMGroup>>> {

    private final GroupsFragment fragment;

    GroupsLoadCallback(GroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String msg) {
        fragment.onGroupsLoaded(null);
    }

    @Override
    public void handleResult(JsonResult<List<IMGroup>> result) {
        if ((result != null) && (result.isSuccess()))
            fragment.onGroupsLoaded(result.getResult());
        else
            fragment.onGroupsLoaded(null);
    }
}

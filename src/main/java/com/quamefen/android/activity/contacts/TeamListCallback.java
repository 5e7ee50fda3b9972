/*
 * Receives the server's member list for one organization requested by
 * TeamContactsFragment.loadChildren and inserts it into the tree at the saved sid, level and
 * position. Only the first ContactTeam in the result is read; its organizations are added before
 * its users, so sub-organizations appear above people.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.entity.ContactTeam;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取团队机构下用户列表
 */
class TeamListCallback extends JsonHttpHandler<JsonResult<List<ContactTeam>>> {
    final TeamContactsFragment owner;
    private final String sid;
    private final int level;
    /**
     * Index in items where the children are inserted, captured when the request was made.
     */
    private final int position;
    TeamListCallback(TeamContactsFragment paramTeamContactsFragment, String paramString, int paramInt1, int paramInt2) {
        this.owner = paramTeamContactsFragment;
        this.sid = paramString;
        this.level = paramInt1;
        this.position = paramInt2;
    }

    @Override
    public void handleResult(JsonResult<List<ContactTeam>> paramJsonResult) {
        // A failed or empty reply inserts nothing, but the adapter is still refreshed; transport
        // errors are ignored entirely.
        if ((paramJsonResult != null) && (paramJsonResult.isSuccess()) && (EmptyUtils.isCollectionNotEmpty(paramJsonResult.getResult()))) {
            List<Object> children = new ArrayList();
            if (EmptyUtils.isCollectionNotEmpty(paramJsonResult.getResult().get(0).getOrgList())) {
                children.addAll(paramJsonResult.getResult().get(0).getOrgList());
            }
            if (EmptyUtils.isCollectionNotEmpty(paramJsonResult.getResult().get(0).getUserList())) {
                children.addAll(paramJsonResult.getResult().get(0).getUserList());
            }
            this.owner.addChildren(children, this.sid, this.level, this.position);
        }

        this.owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String paramString) {
    }

}

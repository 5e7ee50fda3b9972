/*
 * Routes a tap on a search result to its target screen and then closes the search activity. The
 * activity keeps result lists in groupItems, keyed by the names in groupNames: index 0 holds team
 * contacts, index 1 IM groups and index 2 friends. The tapped group position picks the list, the
 * cast type and the Intent extras.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;


/**
 * 搜索联系人事件侦听
 */
class ContactsExpandableClickListener implements ExpandableListView.OnChildClickListener {

    final ContactsSearchActivity activity;

    ContactsExpandableClickListener(ContactsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Team members open the user detail screen with IsTeam set to 1. Group position 1 opens a
        // group chat with conversationType 2. Every other position is read from the friends list
        // at index 2.
        if (groupPosition == 0) {
            TeamContacts team = (TeamContacts) activity.groupItems.get(activity.groupNames.get(0)).get(childPosition);
            Intent intent = new Intent(activity, UserDetailActivity.class);
            intent.putExtra("sid", team.getSid());
            intent.putExtra("IsTeam", 1);
            activity.startActivity(intent);
            activity.finish();
        } else if (groupPosition == 1) {
            IMGroup group = (IMGroup) activity.groupItems.get(activity.groupNames.get(1)).get(childPosition);
            Intent intent = new Intent(activity.context, MsgChatActivity.class);
            intent.putExtra("receName", group.getCname());
            intent.putExtra("receID", group.getSid());
            intent.putExtra("notice", group.getNotice());
            intent.putExtra("conversationType", 2);
            activity.startActivity(intent);
            activity.finish();
        } else {
            TeamContacts friend = (TeamContacts) activity.groupItems.get(activity.groupNames.get(2)).get(childPosition);
            Intent intent = new Intent(activity.context, UserDetailActivity.class);
            intent.putExtra("sid", friend.getSid());
            activity.context.startActivity(intent);
            activity.finish();
        }
        // Reports the click to the list view as not handled.
        return false;
    }

}

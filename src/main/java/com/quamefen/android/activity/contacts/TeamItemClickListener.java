/*
 * Handles taps on rows of TeamContactsFragment's tree. Organization rows expand or collapse by
 * editing the shared items list in place: each row's level marks its subtree, and children come
 * from the dataMaps cache or from loadChildren. After that, the row's isExpand flag is flipped,
 * the adapter is refreshed and the list scrolls to the row. User rows toggle selection, pick a
 * user for sharing, or open the user's detail screen, depending on the hosting activity and the
 * fragment's fromChatCard flag.
 */
package com.quamefen.android.activity.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quamefen.android.R;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整个树形结构的点击事件
 */
class TeamItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int pos, long paramLong) {
        Map<String, Object> itemMap = this.owner.items.get(pos);
        Object tag = itemMap.get("data");
        // Level and isExpand are read back through toString because the row map holds them as
        // Object values.
        int level = Integer.valueOf(itemMap.get("level").toString()).intValue();
        boolean isClicked = Boolean.valueOf(itemMap.get("isExpand").toString()).booleanValue();
        if ((tag instanceof Organization)) {
            if (isClicked) {
                // Collapsing: each following row with a deeper level belongs to this node's
                // subtree and is removed; j is not advanced because each removal shifts the next
                // row into index j.
                int j = pos + 1;
                while (j < this.owner.items.size()) {
                    Map<String, Object> nextMap = this.owner.items.get(j);
                    if (Integer.valueOf(nextMap.get("level").toString()).intValue() <= level)
                        break;
                    this.owner.items.remove(nextMap);
                }
                // Expanding a node removes the user rows at its level, so collapsing rebuilds the
                // parent's cached users at this same level and puts them back.
                List children = this.owner.dataMaps.get(((Organization) tag).getParentSid());
                List users = new ArrayList();
                for (Object userData : children) {
                    if (!(userData instanceof UserInfo))
                        continue;
                    Map userMap = new HashMap();
                    userMap.put("level", Integer.valueOf(level));
                    userMap.put("data", userData);
                    userMap.put("isExpand", Boolean.valueOf(false));
                    users.add(userMap);
                }
                if (EmptyUtils.isCollectionNotEmpty(users)) {
                    // Walks back from the tapped row to the closest row with a smaller level, the
                    // parent, and inserts the users right after it; e.g. levels [1, 2, 2] with a
                    // tap at index 2 insert at index 1. When index 0 is not shallower either, they
                    // go to the top.
                    for (int m = pos; m >= 0; m--) {
                        int previousLevel = Integer.valueOf(this.owner.items.get(m).get("level").toString()).intValue();
                        if (previousLevel < level) {
                            this.owner.items.addAll(m + 1, users);
                            break;
                        }
                        if (m == 0)
                            this.owner.items.addAll(0, users);
                    }
                }
            } else {
                // Expanding: scanning from the end, every row deeper than this level is removed,
                // closing all open subtrees; at the same level, user rows are removed and
                // organization rows marked collapsed, so only the tapped node stays open.
                for (int m = this.owner.items.size() - 1; m >= 0; m--) {
                    Map nextMap = this.owner.items.get(m);
                    int nextLevel = Integer.valueOf(nextMap.get("level").toString()).intValue();
                    if (nextLevel > level) {
                        this.owner.items.remove(nextMap);
                        continue;
                    }
                    if (nextLevel != level)
                        continue;
                    Object nextData = nextMap.get("data");
                    if ((nextData instanceof UserInfo)) {
                        this.owner.items.remove(nextMap);
                    } else {
                        nextMap.put("isExpand", Boolean.valueOf(false));
                    }
                }

                // Nodes at level 7 or deeper do not expand; a level-6 node still shows its
                // children as level 7.
                if (level <= 6) {
                    // The row's index is looked up again because the removals above may have moved
                    // it away from pos; cached children are inserted directly, and otherwise
                    // loadChildren fills them in, possibly later through the server callback.
                    if (this.owner.dataMaps.containsKey(((Organization) tag).getSid())) {
                        List children = this.owner.dataMaps.get(((Organization) tag).getSid());
                        List users = new ArrayList();
                        for (Object userData : children) {
                            Map userMap = new HashMap();
                            userMap.put("level", Integer.valueOf(level + 1));
                            userMap.put("data", userData);
                            userMap.put("isExpand", Boolean.valueOf(false));
                            users.add(userMap);
                        }
                        this.owner.items.addAll(this.owner.items.indexOf(itemMap) + 1, users);
                    } else {
                        this.owner.loadChildren(this.owner.items.indexOf(itemMap) + 1, ((Organization) tag).getSid(), level + 1);
                    }
                }


            }

            itemMap.put("isExpand", Boolean.valueOf(!isClicked));
            this.owner.adapter.notifyDataSetChanged();
            // setSelection is skipped when the row is already at index 0.
            if (this.owner.items.indexOf(itemMap) > 0)
                this.owner.listView.setSelection(this.owner.items.indexOf(itemMap));
        } else {
            UserInfo user = (UserInfo) tag;
            // fromChatCard makes each tap flip the row's checkbox and add the user to, or remove
            // the user from, the sharing activity's selection.
            if (this.owner.fromChatCard) {
                CheckBox itemCheck = (CheckBox) paramView.findViewById(R.id.cb_select_item);
                if (itemCheck.isChecked()) {
                    ((ChatCardMianActivity) this.owner.getActivity()).removeSelected(user);
                    itemCheck.setChecked(false);
                } else {
                    ((ChatCardMianActivity) this.owner.getActivity()).addSelected(user);
                    itemCheck.setChecked(true);
                }
                itemCheck.setVisibility(View.VISIBLE);
            } else {
                // Without multi-check, the sharing activity adds the tapped user and confirms at
                // once.
                if ((this.owner.getActivity() instanceof ChatCardMianActivity)) {
                    ((ChatCardMianActivity) this.owner.getActivity()).addSelected(user);
                    ((ChatCardMianActivity) this.owner.getActivity()).confirmSelection();
                } else {
                    // Users with status 3 are not opened; a toast is shown instead, matching the
                    // status that addChildren filters out of the sharing tree.
                    if (user.getStatus() == 3) {
                        AppUtils.showToast(this.owner.getActivity(), "该用户还未注册");
                        return;
                    }
                    Intent userDetailIntent = new Intent(this.owner.getActivity(), UserDetailActivity.class);
                    userDetailIntent.putExtra("sid", user.getSid());
                    userDetailIntent.putExtra("IsTeam", 1);
                    this.owner.startActivity(userDetailIntent);
                }
            }
        }
    }

    final TeamContactsFragment owner;
    TeamItemClickListener(TeamContactsFragment paramTeamContactsFragment) {
        this.owner = paramTeamContactsFragment;
    }
}

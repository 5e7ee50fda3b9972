/*
 * Lists the user's channels and groups in one pinned-header list. loadGroups first draws the
 * groups cached in the database, then requests the server list. onGroupsLoaded either merges
 * member counts into the shown groups or, when none are shown, draws the server list.
 * refreshGroups sets section titles, adds a notice entry in ContactsMianActivity, and orders type
 * "1" channels before the rest, each part by numeric sid.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.adapter.ChannelListAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.views.PinnedHeaderListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupsFragment extends BaseFragment {
    private View rootView;
    Context context;
    PinnedHeaderListView groupList;
    /**
     * The list given to the adapter in onCreate. It is never reassigned, only cleared and refilled
     * in place.
     */
    List<IMGroup> groups = new ArrayList();
    public ChannelListAdapter groupAdapter;
    ContactSyncManager groupDbService;
    /**
     * Set by createGroup right before submitNewGroup reads it for the request.
     */
    String groupName;
    private ChangeReceiverHub groupChangeReceiver;

    AdapterView.OnItemClickListener groupItemClickListener = new GroupItemClickListener(this);

    /**
     * The database copy is drawn immediately. The server response always reaches onGroupsLoaded,
     * as null on failure.
     */
    final void loadGroups() {
        refreshGroups(this.groupDbService.getImGroups(MainApplication.loadUserInfo().getSid(), MainApplication
                .loadUserInfo().getCurrentOrganization().getSid()));
        RequestParams params = new RequestParams();
        HttpUtils.request(this.context, "sys/User!findUserGroup.action", null, params,
                new GroupsLoadCallback(this));
    }

    /**
     * Any type other than 1 is sent as "2". GroupCreateCallback receives the original type.
     */
    private void submitNewGroup(int type) {
        RequestParams params = new RequestParams();
        params.add("entity.cname", this.groupName);
        if (type == 1)
            params.add("entity.type", "1");
        else
            params.add("entity.type", "2");
        HttpUtils.request(this.context, "sys/Group!add.action", "创建中···", params,
                new GroupCreateCallback(this, type));
    }

    /**
     * When groups are shown, the server list only updates member counts by sid: shown groups it
     * lacks get "", and groups only on the server are not added. A null or empty list changes
     * nothing. In ContactsMianActivity the notice entry keeps groups non-empty, so there this path
     * always applies.
     */
    final void onGroupsLoaded(List<IMGroup> groupList) {
        if (EmptyUtils.isCollectionNotEmpty(this.groups)) {
            if (EmptyUtils.isCollectionNotEmpty(groupList)) {
                Map<String, String> groupIDs = new HashMap<String, String>();
                for (IMGroup group : groupList) {
                    groupIDs.put(group.getSid(), group.getPersonNum());
                }
                for (IMGroup group : this.groups) {
                    if (groupIDs.containsKey(group.getSid()))
                        group.setPersonNum(groupIDs.get(group.getSid()));
                    else
                        group.setPersonNum("");
                }
                this.groupAdapter.notifyDataSetChanged();
            }
        } else
            refreshGroups(groupList);
    }

    private void refreshGroups(List<IMGroup> groupList) {
        // A null list counts as empty, and the notice entry is still added.
        this.groups.clear();
        if (groupList != null)
            this.groups.addAll(groupList);
        if (getActivity() instanceof ContactsMianActivity) {
            IMGroup notice = new IMGroup();
            // This sid must stay numeric because sortGroupsBySid parses every sid with
            // Integer.valueOf.
            notice.setSid("0001");
            notice.setCname("团队公告");
            notice.setType("1");
            notice.setTitle("团队频道");
            this.groups.add(0, notice);
        }
        if (EmptyUtils.isCollectionNotEmpty(this.groups)) {
            // The loop walks from the end and stops after handling this originally first group.
            // Each group is handled once, even as channels move to the front.
            IMGroup teamNoticeGroup = this.groups.get(0);
            // moves channels to the front; after a move the same index holds the next unchecked group
            for (int i = this.groups.size() - 1; i >= 0; ) {
                IMGroup group = this.groups.get(i);
                // Type "1" gets the channel title and "2" the personal group title; other types
                // keep theirs. getType must not be null here.
                if (group.getType().equals("1"))
                    group.setTitle("团队频道");
                else if (group.getType().equals("2"))
                    group.setTitle("个人群组");
                if (group.getType().equals("1")) {
                    this.groups.remove(i);
                    this.groups.add(0, group);
                } else {
                    i--;
                }
                if (group.equals(teamNoticeGroup))
                    break;
            }
        }
        // The list is split by type again and rebuilt with channels first. For example, channel
        // sids 12, 3 and the notice's 0001 end up as 0001, 3, 12.
        List<IMGroup> channlGroupList = new ArrayList();
        List<IMGroup> groupGroupList = new ArrayList();
        for (int i = 0; i < this.groups.size(); i++) {
            if (this.groups.get(i).getType().equals("1"))
                channlGroupList.add(this.groups.get(i));
            else
                groupGroupList.add(this.groups.get(i));
        }
        if ((EmptyUtils.isNotNull(channlGroupList)) && (channlGroupList.size() >= 2))
            sortGroupsBySid(channlGroupList);
        if ((EmptyUtils.isNotNull(groupGroupList)) && (groupGroupList.size() >= 2))
            sortGroupsBySid(groupGroupList);
        this.groups.clear();
        this.groups.addAll(channlGroupList);
        this.groups.addAll(groupGroupList);
        this.groupAdapter.notifyDataSetChanged();
    }

    /**
     * Only the first group whose sid equals groupID is removed. An unknown id changes nothing and
     * notifies nothing.
     */
    public void removeGroup(String groupID) {
        if (this.groups != null) {
            for (int i = 0; i < this.groups.size(); i++) {
                IMGroup group = this.groups.get(i);
                if (group.getSid().equals(groupID)) {
                    this.groups.remove(i);
                    this.groupAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    public void createGroup(String groupName, int ptype) {
        this.groupName = groupName;
        submitNewGroup(ptype);
    }

    /**
     * Bubble sort by Integer.valueOf(sid) in ascending order; for example, [5, 2] becomes [2, 5].
     * A pass with no swaps ends it early, and equal sids keep their order. A non-numeric sid
     * throws NumberFormatException.
     */
    public void sortGroupsBySid(List<IMGroup> list) {
        boolean flag = true;
        for (int i = 0; (i < list.size()) && (flag == true); i++) {
            flag = false;
            for (int j = 0; j < list.size() - i - 1; j++) {
                IMGroup group1 = list.get(j);
                IMGroup group2 = list.get(j + 1);
                if (Integer.valueOf(group1.getSid()).intValue() > Integer
                        .valueOf(group2.getSid()).intValue()) {
                    // Each remove/add pair replaces one slot, so the two steps together swap
                    // positions j and j+1.
                    list.remove(j);
                    list.add(j, group2);
                    list.remove(j + 1);
                    list.add(j + 1, group1);
                    flag = true;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads groups on the "com.quamefen.group.info.change" broadcast; unregistered in onDestroy.
        this.groupChangeReceiver = new GroupChangeReceiver(this, getActivity(), new IntentFilter(
                "com.quamefen.group.info.change"));
        this.groupDbService = new ContactSyncManager(getActivity());
        this.rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_addressbook_channel, null);
        this.context = getActivity();
        this.groupList = ((PinnedHeaderListView) this.rootView.findViewById(R.id.pinnedheaderlitview));
        this.groupAdapter = new ChannelListAdapter(getActivity(), this.groups,
                (getActivity() instanceof ChatCardMianActivity) ? ((ChatCardMianActivity) getActivity()).isMultiCheck : false);
        this.groupList.setAdapter(this.groupAdapter);
        this.groupList.setOnScrollListener(this.groupAdapter);
        this.groupList.setOnItemClickListener(this.groupItemClickListener);
        // Runs last because refreshGroups notifies groupAdapter, which must already exist.
        loadGroups();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained rootView's old container is emptied, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) this.rootView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        if (this.groupChangeReceiver != null)
            this.groupChangeReceiver.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.groupAdapter != null)
            this.groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can show this page before its fragment is created (a jump from the first tab);
        // onCreate loads the groups then.
        if (isVisibleToUser && this.groupAdapter != null) {
            // Each time the page becomes visible after creation, the list is redrawn from the
            // database and the server is asked again.
            this.groups.clear();
            loadGroups();
            this.groupAdapter.notifyDataSetChanged();
        }
    }
}

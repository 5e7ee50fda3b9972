/*
 * Shows the current organization's contacts as an expandable tree in a ListView. The tree is a
 * flat items list of row maps with level, data and isExpand keys, which TeamItemClickListener and
 * the callbacks edit in place; dataMaps caches each organization's children by sid. loadChildren
 * reads children from ContactSyncManager and, only for an empty top level, requests them from the
 * server through TeamListCallback. Both paths end in addChildren, which inserts rows at a given
 * position. A TeamChangeReceiver rebuilds the tree on broadcasts and is unregistered in onDestroy.
 */
package com.quamefen.android.activity.contacts;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.IM.OnlineUsers;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.adapter.ContactTreeAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamContactsFragment extends BaseFragment {
    private View rootView;
    public ContactTreeAdapter adapter;
    // 展示所有节点的数据
    List<Map<String, Object>> items = new ArrayList();
    // 使用Map将组织机构和节点的数据缓存起来，当用户关闭弹出窗，展开其他机构的节点的数据的时候，就不用进行查询
    Map<String, List<Object>> dataMaps = new HashMap();
    // 综合机构信息
    private Organization organization;
    // 在线人数
    int onlineCount = 0;

    TextView userNumberView;
    // 团队通讯录展示
    ListView listView;

    private ImageView teamIcon;
    private TextView companyNameView;

    private ChangeReceiverHub teamChangeReceiver;
    @Override
    public void onCreate(Bundle paramBundle) {
        // Views are built here rather than in onCreateView, so the same rootView and tree state
        // are reused each time the view is requested.
        super.onCreate(paramBundle);
        // 为团队通信录注册广播，当团队通讯录刷新的时候，需要进行回调刷新
        this.teamChangeReceiver = new TeamChangeReceiver(this, getActivity(), new IntentFilter("com.quamefen.im.team.change"));
        // In multi-check mode from the card-sharing activity, taps on user rows toggle selection
        // instead of opening details.
        if (getActivity() instanceof ChatCardMianActivity) {
            this.fromChatCard = ((ChatCardMianActivity) getActivity()).isMultiCheck;
        }

        orgService = new ContactSyncManager(getActivity());
        // Inflated without a parent; onCreateView detaches it from any earlier container before
        // returning it.
        this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_contacts_team, null);

        // items is handed to the adapter and afterwards edited in place, followed by
        // notifyDataSetChanged calls.
        adapter = new ContactTreeAdapter(getActivity(), items);
        this.listView = (ListView) this.rootView.findViewById(R.id.listview);
        listView.setAdapter(adapter);

        teamIcon = (ImageView) this.rootView.findViewById(R.id.team_icon_imageView);

        AppUtils.loadGroupPhoto(MainApplication.loadUserInfo().getCurrentOrganization().getSid(), this.teamIcon, MainApplication.loadUserInfo().getCurrentOrganization().getApp(), "1");

        this.companyNameView = ((TextView) this.rootView.findViewById(R.id.textview_company_name));
        this.companyNameView.setText(MainApplication.loadUserInfo().getCurrentOrganization().getCname());

        this.userNumberView = ((TextView) this.rootView.findViewById(R.id.textview_user_number));

        if ((getActivity() instanceof ContactsMianActivity)) {
            // The member count shows only under ContactsMianActivity.
            this.userNumberView.setVisibility(View.VISIBLE);
            // The organization is loaded only in this branch, and OnlineCountCallback is
            // registered only when it was found, which lets showOnlineCount read
            // organization.getNumber().
            this.organization = orgService.getOrganization(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
            if (this.organization != null) {
                this.userNumberView.setText(this.organization.getNumber() + "");
                // Called before the request returns; with onlineCount still 0 it changes nothing.
                showOnlineCount();
                OnlineUsers.getInstance(getActivity()).getOnlineUserSids("", new OnlineCountCallback(this));
            }
        } else {
            this.userNumberView.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new TeamItemClickListener(TeamContactsFragment.this));
        // Starts the tree with the system organization's children as level-1 rows at position 0.
        loadChildren(0, MainApplication.loadUserInfo().getSysOrganization().getSid(), 1);
    }

    /**
     * Shows "online/total" and colours the leading online figure, with end set to that figure's
     * digit count: 7 online of 120 gives "7/120" coloured over 0..1, 45 gives 0..2, and 100 or
     * more gives 0..3.
     */
    final void showOnlineCount() {
        if (this.onlineCount != 0) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.onlineCount + "/" + this.organization.getNumber());
            int end = 3;
            if (this.onlineCount < 10) {
                end = 1;
            } else if (this.onlineCount < 100) {
                end = 2;
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#63B8FF")), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.userNumberView.setText(spannableStringBuilder);
        }
    }

    // 保存是否从名片分享页面跳转过来的
    boolean fromChatCard;
    ContactSyncManager orgService;

    /**
     * 加载节点的信息
     *
     * @param pos   在树的列表中的位置
     * @param sid   组织机构的唯一标识
     * @param level 层级
     */
    final void loadChildren(int pos, String sid, int level) {
        //相互获取的联系人集合
        List<Object> teams = orgService.getChatList(sid, MainApplication.loadUserInfo().getCurrentOrganization().getSid(), MainApplication.loadUserInfo().getSid());
        // Only the system organization's own top level falls back to the server when the local
        // list is empty; an empty sub-organization simply adds no rows.
        if (EmptyUtils.isCollectionEmpty(teams) && sid.equals(MainApplication.loadUserInfo().getSysOrganization().getSid())) {
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("organizationSid", sid);
            // TeamListCallback carries sid, level and pos so the fetched rows land where this call
            // would have placed them.
            HttpUtils.request(getActivity(), "sys/User!findUserContactListForOrganization.action", "数据加载中，请稍等......", params, new TeamListCallback(this, sid, level, pos));
        } else {
            addChildren(teams, sid, level, pos);
        }

    }

    /**
     * 往列表中加入节点信息
     *
     * @param teams 要加入的数据
     * @param sid   父节点sid
     * @param level 节点层级
     */
    final void addChildren(List<Object> teams, String sid, int level, int pos) {
        //从名片分享界面进入时，移除状态为3的用户和自己
        if (getActivity() instanceof ChatCardMianActivity) {
            // Iterates backwards so that removing an element does not shift indexes still to be
            // visited.
            for (int i = teams.size() - 1; i >= 0; i--) {
                Object data = teams.get(i);
                if (data instanceof UserInfo) {
                    if (((UserInfo) data).getStatus() == 3 || ((UserInfo) data).getSid().equals(MainApplication.loadUserInfo().getSid())) {
                        teams.remove(i);
                    }
                }
            }
        }


        // Afterwards the cache entry for sid is always teams itself, and later expansions read
        // that list back from dataMaps.
        if (this.dataMaps.containsKey(sid)) {
            this.dataMaps.get(sid).clear();
        } else {
            this.dataMaps.put(sid, new ArrayList());

        }
        this.dataMaps.put(sid, teams);

        // Each child becomes a collapsed row at the given level; e.g. three children inserted at
        // pos 4 fill indexes 4 to 6 and push later rows down.
        List<Map<String, Object>> newData = new ArrayList();
        for (Object data : teams) {
            Map<String, Object> map = new HashMap();
            map.put("level", level);
            map.put("data", data);
            map.put("isExpand", false);
            newData.add(map);
        }
        this.items.addAll(pos, newData);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        // A view can have only one parent, so the cached rootView's previous container is emptied
        // before the view is returned again.
        ViewGroup localViewGroup = (ViewGroup) this.rootView.getParent();
        if (localViewGroup != null) {
            localViewGroup.removeAllViewsInLayout();
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops team-change broadcasts from reaching this fragment after it is
        // destroyed.
        if (this.teamChangeReceiver != null) {
            this.teamChangeReceiver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows on return so the list reflects the current contents of items.
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }
}

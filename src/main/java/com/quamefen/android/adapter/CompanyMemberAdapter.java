/*
 * Expandable list adapter for company members: each user in the list is one group row, and each
 * group expands to a single action row. Group rows show the photo, the name, org and job text, the
 * online state, an admin badge, and a divider that is hidden on the last row. The child row shows
 * action buttons whose visibility follows the static CompanySettingActivity.canManage flag, read
 * on each bind. The mode set through setMode only affects the post text, and mode 2 blanks it.
 * Both row kinds use one holder class, and each fills only its own fields.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.addressbook.CompanySettingActivity;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

public class CompanyMemberAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference and not copied; the group count, the group objects and the last-row
     * divider check all read this list directly.
     */
    List<UserCard> users;
    /**
     * Zero until setMode is called; getGroupView only compares it against 2.
     */
    int mode;

    public CompanyMemberAdapter(Context context, List<UserCard> users) {
        this.context = context;
        this.users = users;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child object is its index boxed as an Integer, since the single child of each group
        // carries no data of its own; with one child per group this is 0.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Returns the value just assigned and does not refresh the list itself, so rows show the new
     * mode only when they are bound again.
     */
    public int setMode(int mode) {
        return this.mode = mode;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        CompanyMemberHolder holder;

        if (convertView == null) {
            holder = new CompanyMemberHolder(this);
            // Inflated with no parent, so the layout params on the item's root are not applied
            // against the list.
            convertView = inflater.inflate(
                    R.layout.activity_addressbook_companychannel_listseconditem,
                    null);
            // The people and message buttons are found here, but this adapter sets no listeners or
            // state on them.
            holder.peopleButton = (TextView) convertView
                    .findViewById(R.id.imgbtn_addressbook_people);
            holder.msgButton = (TextView) convertView
                    .findViewById(R.id.imgbtn_addressbook_msg);
            holder.manageButton = (TextView) convertView
                    .findViewById(R.id.imgbtn_addressbook_people1);
            holder.removeButton = (TextView) convertView
                    .findViewById(R.id.imgbtn_addressbook_exit);

            convertView.setTag(holder);
        } else
            holder = (CompanyMemberHolder) convertView.getTag();

        // Read on every bind rather than cached, so a change to the flag shows up the next time a
        // child row is rebound.
        if (!CompanySettingActivity.canManage) {
            holder.manageButton.setVisibility(View.GONE);
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.manageButton.setVisibility(View.VISIBLE);
            holder.removeButton.setVisibility(View.VISIBLE);
            //判断是否是管理员显示不同的状态
            if (users.get(groupPosition).getIsManager() == 1) {
                holder.manageButton.setText("取消管理员");
            } else {
                holder.manageButton.setText("提升管理员");
            }

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the action row.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return users.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return users.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids, like child ids, are the positions themselves.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CompanyMemberHolder holder;
        if (convertView == null) {
            holder = new CompanyMemberHolder(this);
            convertView = inflater.inflate(
                    R.layout.activity_addressbook_companychannel_listfirstitem,
                    null);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.img_addressbook_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.textview_addressbook_name);
            holder.postView = (TextView) convertView
                    .findViewById(R.id.textview_addressbook_post);
            holder.adminView = (ImageView) convertView
                    .findViewById(R.id.img_addressbook_admin);
            holder.stateView = (ImageView) convertView
                    .findViewById(R.id.img_addressbook_state);
            holder.dividerView = convertView.findViewById(R.id.line11);

            convertView.setTag(holder);
        } else
            holder = (CompanyMemberHolder) convertView.getTag();

        UserCard user = users.get(groupPosition);

        AppUtils.loadUserPhoto(user.getSid(),holder.avatarView,user.getApp());
        holder.nameView.setText(user.getCname());
        // Each branch sets the text on every bind, clearing it when nothing is available, so a
        // recycled row does not keep the previous user's post text. Example: with org "Sales" and job "Lead" this shows
        // "Sales   Lead".
        if (mode != 2) {
            if (EmptyUtils.isBlank(user.getOrgCname())) {
                if (EmptyUtils.isNotBlank(user.getJobPosition()))
                    holder.postView.setText(user.getJobPosition());
                else
                    holder.postView.setText("");
            } else {
                if (EmptyUtils.isNotBlank(user.getJobPosition()))
                    holder.postView.setText(user.getOrgCname() + "   "
                            + user.getJobPosition());
                else
                    holder.postView.setText(user.getOrgCname());
            }
        } else {
            holder.postView.setText("");
        }
        // Only 1 counts as online; any other value gets the offline drawable.
        if (user.getIsOnline() == 1)
            holder.stateView.setBackgroundResource(R.drawable.onlinebtn);
        else
            holder.stateView.setBackgroundResource(R.drawable.offlinebtn);
        if (user.isManager())
            holder.adminView.setVisibility(View.VISIBLE);
        else
            holder.adminView.setVisibility(View.GONE);

        // if it is the last group, hide its divider
        if (groupPosition == users.size() - 1)
            holder.dividerView.setVisibility(View.GONE);
        else
            holder.dividerView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves as not selectable to the list.
        return false;
    }

}

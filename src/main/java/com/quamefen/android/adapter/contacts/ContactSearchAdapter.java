/*
 * Shows search results as an expandable list: each group is a name from the groups list, and its
 * children come from the map under that name. Children are either contacts, drawn with name,
 * position and phone and with the matched part coloured green, or chat groups, drawn with a fixed
 * icon and their name. Group headers and children inflate different layouts but cache their views
 * in the same holder type. Ids are the plain positions and are reported as stable.
 */
package com.quamefen.android.adapter.contacts;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSearchAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups; // 组列表
    /**
     * Keyed by group name; a group with no entry counts as zero children.
     */
    private Map<String, List<Object>> children; // 子列表

    public ContactSearchAdapter(Context context, List<String> groups,
                                Map<String, List<Object>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }
    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * childPosition is not used. An index outside groups yields a fresh empty list; a name with no
     * map entry yields null, as Map.get gives.
     */
    public List<Object> getChildList(int groupPosition, int childPosition) {
        List<Object> list = new ArrayList<Object>();
        if(groupPosition>=0 && groupPosition<groups.size()){
            String name = groups.get(groupPosition);
            list = children.get(name);
        }
        return list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // List.get throws when the child index is past the list's end.
        return getChildList(groupPosition, childPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads the map directly, so the group must have an entry here.
        String name = groups.get(groupPosition);
        Object obj = children.get(name).get(childPosition);
        ContactsSearchHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_contacts_search_item, null);
            holder = new ContactsSearchHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_item_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.textview_name);
            holder.positionText = (TextView) convertView.findViewById(R.id.textview_position);
            holder.numText = (TextView) convertView.findViewById(R.id.textview_item_num);
            holder.nameLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_item_name);
            holder.numLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_item_num);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_group);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.textview_item_groupname);
            convertView.setTag(holder);
        } else {
            holder = (ContactsSearchHolder) convertView.getTag();
        }
        // The divider is hidden under the last child of every group but the final one: with three
        // groups, the last child of groups 0 and 1 has no line, that of group 2 keeps it.
        if (childPosition == children.get(name).size() - 1 && groupPosition < groups.size() - 1) {
            convertView.findViewById(R.id.view_line).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        }
        // A recycled row may have shown the other kind, so each branch sets all three layout
        // visibilities.
        if (obj instanceof TeamContacts){
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.numLayout.setVisibility(View.VISIBLE);
            holder.groupLayout.setVisibility(View.GONE);
            TeamContacts contacts = (TeamContacts) obj;
            AppUtils.loadUserPhoto(contacts.getSid(), holder.icon, contacts.getApp());
            // Contacts of type "1" show their short name, others their full name.
            if(EmptyUtils.isNotBlank(contacts.getType()) && "1".equals(contacts.getType())){
                // Change type "1" or "3" colours the name between start and end; "2" or "3"
                // colours the phone with the same range, so type "3" marks both from one range.
                // The range must lie within the text, or setSpan throws.
                if("1".equals(contacts.getChangeType()) || "3".equals(contacts.getChangeType())){
                    SpannableStringBuilder style = new SpannableStringBuilder(contacts.getShortCname());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#009900")),contacts.getStart(),contacts.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(style);
                }else{
                    holder.nameText.setText(contacts.getShortCname());
                }

            }else{
                if("1".equals(contacts.getChangeType()) || "3".equals(contacts.getChangeType())){
                    SpannableStringBuilder style = new SpannableStringBuilder(contacts.getCname());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#009900")),contacts.getStart(),contacts.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(style);
                }else{
                    holder.nameText.setText(contacts.getCname());
                }
            }
            holder.positionText.setText(contacts.getJobPosition());
            if("2".equals(contacts.getChangeType()) || "3".equals(contacts.getChangeType())) {
                SpannableStringBuilder style = new SpannableStringBuilder(contacts.getTelephone());
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#009900")), contacts.getStart(), contacts.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.numText.setText(style);
            }else {
                holder.numText.setText(contacts.getTelephone());
            }
        }else if(obj instanceof IMGroup){
            holder.nameLayout.setVisibility(View.GONE);
            holder.numLayout.setVisibility(View.GONE);
            holder.groupLayout.setVisibility(View.VISIBLE);
            IMGroup group = (IMGroup) obj;
            // Chat groups get a fixed icon instead of a loaded photo.
            holder.icon.setImageResource(R.drawable.icon_main_group);
            holder.groupNameText.setText(group.getCname());
        }
        return convertView;
    }

    /**
     * Returns 0 when the group has no map entry, unlike getChildView, which needs one.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        String name = getGroupName(groupPosition);
        List<Object> list = children.get(name);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ContactsSearchHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_contacts_search_item_title, null);
            holder = new ContactsSearchHolder(this);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_group_item);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.textview_title);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imageview_arraw);
            convertView.setTag(holder);
        } else {
            holder = (ContactsSearchHolder) convertView.getTag();
        }

        // Read as (not last and no children) or collapsed: the bottom line shows only on an
        // expanded group that has children or is the final group. An expanded empty middle group
        // hides it; an expanded empty last group keeps it.
        if (groupPosition < groups.size() - 1 && EmptyUtils.isCollectionEmpty(children.get(groups.get(groupPosition))) || !isExpanded) {
            convertView.findViewById(R.id.line_bottom).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        holder.groupTitle.setText(groups.get(groupPosition));
        // The arrow points down while expanded and left while collapsed.
        if (isExpanded) {
            holder.arrowIcon.setBackgroundResource(R.drawable.z_left_down);
        } else {
            holder.arrowIcon.setBackgroundResource(R.drawable.z_left);
        }
        return convertView;
    }

    /**
     * Group and child ids are their positions.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Every child can be selected, contacts and chat groups alike.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

/*
 * Shows a mixed list of UserInfo and IMGroup objects for contact selection in
 * ChatCardMianActivity, reusing rows through ContactViewHolder. Each row shows a name and an
 * avatar. A user with sid "1" and every group get fixed icons. Other users get a photo loaded with
 * the app value from their stored user card for the current organization and user. In multi-check
 * mode a checkbox is shown and ticked when the activity's selectedItems holds an entry of the same
 * type with the same sid.
 */
package com.quamefen.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends BaseAdapter {
    ChatCardMianActivity activity;
    /**
     * The constructor replaces this initial list with the caller's list object, so addItem also
     * changes the caller's list.
     */
    List<Object> items = new ArrayList<Object>();
    private LayoutInflater inflater;
    private UserInfoDao userCardDao;

    public ContactSelectAdapter(ChatCardMianActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        userCardDao = new UserInfoDao(activity);
    }

    /**
     * Does not notify the adapter; callers must call notifyDataSetChanged for the list to redraw.
     */
    public void addItem(Object it) {
        items.add(it);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        // A null convertView means a fresh row, so its child views are looked up once and cached
        // in a holder stored as the tag. A recycled row reuses that holder.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.select_contact_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_select_item_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_select_item_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_item);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layoutid);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        Object o = items.get(position);
        if (o instanceof UserInfo) {
            holder.nameView.setText(((UserInfo) o).getCname());
            // The sid "1" entry gets a built-in icon and skips the user-card lookup.
            if (((UserInfo) o).getSid().equals("1")) {
                holder.avatar.setImageResource(R.drawable.madaicon);
            } else {
                // The card is keyed by current organization sid, current user sid and contact sid.
                // If no card exists, app "10" is used and also written back onto the UserInfo
                // item.
                UserCard userCard = userCardDao.findUserCard(MainApplication.loadUserInfo().getCurrentOrganization().getSid(),
                        MainApplication.loadUserInfo()
                                .getSid(), ((UserInfo) o).getSid());

                ((UserInfo) o).setApp(userCard != null ? userCard.getApp() : "10");
                AppUtils.loadUserPhoto(((UserInfo) o).getSid(), holder.avatar, userCard != null ? userCard.getApp() : "10");
            }
        } else if (o instanceof IMGroup) {
            holder.nameView.setText(((IMGroup) o).getCname());
            holder.avatar.setImageResource(R.drawable.icon_main_group);
        }
        if (activity.isMultiCheck) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Recycled rows keep their old checked state, so the box is cleared before the scan
            // can tick it again.
            holder.checkBox.setChecked(false);
            // A match needs the same class and the same sid, so a user and a group that share a
            // sid never match. The scan stops at the first match.
            for (Object s : activity.selectedItems) {
                if (s instanceof UserInfo && o instanceof UserInfo) {
                    if (((UserInfo) s).getSid().equals(((UserInfo) o).getSid())) {
                        holder.checkBox.setChecked(true);
                        break;
                    }
                } else if (s instanceof IMGroup && o instanceof IMGroup) {
                    if (((IMGroup) s).getSid().equals(((IMGroup) o).getSid())) {
                        holder.checkBox.setChecked(true);
                        break;
                    }
                }
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

}

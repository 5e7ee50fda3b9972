/*
 * Binds friends to rows with letter headers, name, avatar, an online marker and an optional
 * selection checkbox, and acts as a letter section indexer over their sort letters. Online state
 * and selection come from static state and methods of the chat card and contacts activities. When
 * the checkbox is enabled the context must be a ChatCardMianActivity, since selection is read by
 * casting it.
 */
package com.quamefen.android.adapter.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.activity.contacts.ContactsMianActivity;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

@SuppressLint("DefaultLocale")
public class FriendListAdapter extends BaseAdapter implements SectionIndexer{
    private List<UserInfo> users = null;
    private Context context;

    private boolean showCheckbox;

    public FriendListAdapter(Context context, List<UserInfo> users, boolean showCheckbox) {
        this.context = context;
        this.users = users;
        this.showCheckbox = showCheckbox;
    }

    /**
     * Replaces the list by reference and redraws.
     */
    public void setUsers(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    /**
     * Clamps rather than throws: a null or empty list gives null, an index past the end gives the
     * last user and a negative one the first; with five users, 7 maps to index 4 and -1 to index
     * 0.
     */
    public UserInfo getUser(int position) {
        UserInfo user = null;
        if (EmptyUtils.isCollectionEmpty(users)) {
            return null;
        } else {
            if (position < users.size() && position >= 0) {
                user = this.users.get(position);
            } else {
                if (users.size() <= position) {
                    user = users.get(users.size() - 1);
                } else {
                    user = users.get(0);
                }

            }
        }
        return user;
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first index whose upper-cased sort letter has the char code section, or -1 if
     * none.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr =  this.users.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The section is the char code of the stored first sort letter; 'B' gives 66.
     */
    @Override
    public int getSectionForPosition(int position) {
        return  this.users.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserInfo contact = users.get(position);
        LocalContactsHolder holder;
        if (view == null) {
            holder = new LocalContactsHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.activity_contacts_localcontacts_item, null);
            holder.iconImage = (ImageView) view.findViewById(R.id.imageview_icon);
            holder.titleText = (TextView) view.findViewById(R.id.textview_title);
            holder.nameText = (TextView) view.findViewById(R.id.textview_name);
            holder.markText = (TextView) view.findViewById(R.id.textview_mark);
            holder.selectBox = (CheckBox) view.findViewById(R.id.cb_select_item);
            holder.topLine = view.findViewById(R.id.star_contacts_bottom_line);
            holder.bottomLine = view.findViewById(R.id.star_contacts_bottom_line2);
            holder.onlineImage = (ImageView) view.findViewById(R.id.addressbook_friend_is_online_img);
            view.setTag(holder);
        } else {
            holder = (LocalContactsHolder) view.getTag();
        }

        int section = getSectionForPosition(position);
        String title = contact.getSortLetters();
        // Only the first row of each letter shows a header; the ☆ group is titled as starred
        // contacts with a mark icon, and clearing the drawables keeps a recycled header from
        // keeping that icon.
        if (position == getPositionForSection(section)) {
            if (title.equals("☆")) {
                holder.titleText.setText("星标联系人");
                holder.titleText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.mark, 0, 0, 0);

            } else {
                holder.titleText.setText(contact.getSortLetters());
                holder.titleText
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
        // markText
        holder.markText.setVisibility(View.GONE);
        // A blank short name falls back to the full name.
        if (EmptyUtils.isNotBlank(contact.getShortCname())) {
            holder.nameText.setText(contact.getShortCname());
        } else {
            holder.nameText.setText(contact.getCname());
        }
        // Sid "1" gets a fixed robot icon and always shows as online.
        if ("1".equals(contact.getSid())) {
            holder.iconImage.setImageResource(R.drawable.icon_main_robot);
            holder.onlineImage.setVisibility(View.VISIBLE);
            holder.onlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ima_online));
        } else {
            AppUtils.loadUserPhoto(users.get(position).getSid(), holder.iconImage, contact.getApp());
            // Outside the chat card screen the online marker is hidden; inside it, a contact is
            // online if listed in tagSecondary or flagged online with 1.
            if (ChatCardMianActivity.isActive) {
                if (ContactsMianActivity.tagSecondary.indexOf(contact.getSid()) != -1 || contact.getIsOnline() == 1) {
                    holder.onlineImage.setVisibility(View.VISIBLE);
                    holder.onlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ima_online));
                } else {
                    holder.onlineImage.setVisibility(View.VISIBLE);
                    holder.onlineImage.setImageDrawable(context.getResources().getDrawable(R.drawable.offlinebtn));
                }
            } else {
                holder.onlineImage.setVisibility(View.GONE);
            }
        }

        // Checked state comes from the activity on every bind, so a recycled row never keeps a
        // stale check.
        if (showCheckbox) {
            holder.selectBox.setVisibility(View.VISIBLE);
            if (((ChatCardMianActivity)context).isSelected(contact)) {
                holder.selectBox.setChecked(true);
            } else {
                holder.selectBox.setChecked(false);
            }

        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        // The last row hides the top line and shows the bottom one.
        if(position == users.size()-1){
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

/*
 * Binds a list of company contacts to rows with letter headers, name, photo and an add button, and
 * serves as a letter section indexer over the contacts' sort letters. Add buttons carry the row's
 * contact as their tag and share one click listener built from this adapter, and the adapter also
 * holds the dialog, selected contact and confirm callback that the add flow reads. The list is
 * held by reference and replaced through setContacts, which triggers a redraw.
 */
package com.quamefen.android.adapter.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;

import java.util.List;

/**
 * type "1" sets photo and button only for "☆" rows, as add, waiting or added; its other rows are
 * reset to the layout's defaults with no contact attached. Other types show an add button on every
 * row.
 */
@SuppressLint("DefaultLocale")
public class CompanyContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, not copied; getCount and getView need it to be non-null.
     */
    private List<TeamContacts> contacts = null;
    /**
     * Confirm handler for the add dialog; it reads dialog and selectedContact from this adapter,
     * so both must be set before it runs.
     */
    ConfirmCallback callback = new MobileContactsAddCallback(this);

    Dialog dialog;

    TeamContacts selectedContact;

    /**
     * One listener shared by every add button; each row sets its contact as the button's tag.
     */
    private View.OnClickListener addClickListener = new InviteClickListener(this);

    Activity activity;

    private String type;

    CompanyContactAdapter self;

    public CompanyContactAdapter(Activity activity, List<TeamContacts> contacts,String type) {
        this.activity = activity;
        this.contacts = contacts;
        this.type = type;
        self = this;
    }

    public void setContacts(List<TeamContacts> user) {
        this.contacts = user;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    public TeamContacts getContact(int position) {
        return this.contacts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first index whose upper-cased sort letter has the char code section, or -1 if
     * none; for sort letters A, A, B the section 66 gives 2.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = this.contacts.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * The section is the char code of the first sort letter as stored, not upper-cased; 'A' gives
     * 65.
     */
    @Override
    public int getSectionForPosition(int position) {
        return this.contacts.get(position).getSortLetters().charAt(0);
    }

    /**
     * The indexer exposes no section objects, only the position and section lookups.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        InviteViewHolder viewHolder = new InviteViewHolder();
        TeamContacts contact = contacts.get(position);
        // Inflates and caches the row views only when no recycled view is passed; otherwise the
        // holder comes from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.activity_contacts_mobilephone_contacts_item, null);
            viewHolder.statusView = (TextView) view.findViewById(R.id.textview_title);//首字母
            viewHolder.iconView =  (ImageView) view.findViewById(R.id.imageview_icon);//icon
            viewHolder.nameView =(TextView) view.findViewById(R.id.textview_name);//手机联系人名称
            viewHolder.inviteButton = (Button) view.findViewById(R.id.button_add_contacts);//添加
            viewHolder.detailView = (TextView) view.findViewById(R.id.textview_mark);//联系人详细信息
            view.setTag(viewHolder);
        } else {
            viewHolder = (InviteViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        String title = contact.getSortLetters();
        // A header shows only on the first row of its letter: for sort letters A, A, B, rows 0 and
        // 2 match and row 1 hides it; the ☆ group never shows a header.
        if (position == getPositionForSection(section)) {
            if (title.equals("☆")) {
                viewHolder.statusView.setVisibility(View.GONE);
            } else {
                viewHolder.statusView.setText(contact.getSortLetters());
                viewHolder.statusView.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }
        TeamContacts item = contacts.get(position);
        viewHolder.nameView.setText(item.getCname());
        // Type "1" loads photos by the contact's user sid with the logged-in user's app, while
        // other types use the contact's own sid and app.
        if (type.equals("1")) {
            if (title.equals("☆")) {
                if (!item.isFriend()) {
                    AppUtils.loadUserPhoto(item.getUserSid(), viewHolder.iconView, MainApplication.loadUserInfo().getApp());
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                    viewHolder.inviteButton.setText("添加");
                    viewHolder.inviteButton.setTag(item);
                    viewHolder.inviteButton.setOnClickListener(addClickListener);
                    viewHolder.inviteButton.setTextColor(android.graphics.Color.WHITE);
                    viewHolder.inviteButton.setBackgroundResource(R.drawable.selector_button_green);
                } else {
                    AppUtils.loadUserPhoto(item.getUserSid(), viewHolder.iconView, MainApplication.loadUserInfo().getApp());
                    viewHolder.detailView.setVisibility(View.VISIBLE);
                    // For friends, an add status of 1 reads as waiting for verification; any other
                    // status reads as added.
                    if (item.getAddFriendStatus() == 1) {
                        viewHolder.inviteButton.setText("等待验证通过");
                    } else {
                        viewHolder.inviteButton.setText("已添加");
                    }
                    // Clearing the background and greying the text make the button look like a
                    // plain label.
                    viewHolder.inviteButton.setBackgroundResource(0);
                    viewHolder.inviteButton.setTextColor(android.graphics.Color.GRAY);
                }

            } else {
                viewHolder.iconView.setImageResource(R.drawable.sur_default);
                viewHolder.inviteButton.setText("添加");
                viewHolder.inviteButton.setTextColor(android.graphics.Color.WHITE);
                viewHolder.inviteButton.setBackgroundResource(R.drawable.selector_button_green);
                // Clearing tag and listener keeps a recycled row from acting on a contact it
                // showed before.
                viewHolder.inviteButton.setTag(null);
                viewHolder.inviteButton.setOnClickListener(null);
            }
        } else {
            AppUtils.loadUserPhoto(item.getSid(), viewHolder.iconView, item.getApp());
            if (!item.isFriend()) {
                viewHolder.inviteButton.setText("添加");
                viewHolder.inviteButton.setTextColor(android.graphics.Color.WHITE);
                viewHolder.inviteButton.setBackgroundResource(R.drawable.selector_button_green);
            } else {

                viewHolder.inviteButton.setText("");
                viewHolder.inviteButton.setBackgroundResource(0);
                viewHolder.inviteButton.setTextColor(android.graphics.Color.GRAY);
            }
            // Here every row, friend or not, keeps its contact tag and the shared listener;
            // friends just show an empty, unstyled button.
            viewHolder.inviteButton.setTag(item);
            viewHolder.inviteButton.setOnClickListener(addClickListener);
        }

        return view;
    }
}

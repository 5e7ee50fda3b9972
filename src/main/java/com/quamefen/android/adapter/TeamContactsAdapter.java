/*
 * Lists team contacts with each one's photo, name, post and account, showing the matched part of
 * the name or account in red. getView reuses a recycled row through the ContactHolder in its tag
 * or inflates a new one, then rebinds every field. The contact's change type picks which field
 * gets the highlight: "1" for the name, "2" for the account. Both use the same start and end
 * offsets.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

public class TeamContactsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TeamContacts> contacts;

	public TeamContactsAdapter(Context context, List<TeamContacts> list) {
		this.context = context;
		this.contacts = list;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns the text with a red span over start to end only when type equals changeType; blank
	 * text gives an empty string with no span. For text "abcdef", start 1, end 3 and matching
	 * types, "bc" is red. Offsets outside the text make setSpan throw.
	 */
	private SpannableString buildHighlightText(String type, String changeType, String text,
							  int start, int end) {
		if (EmptyUtils.isBlank(text)) {
			return new SpannableString("");
		}
		SpannableString spannableString = new SpannableString(text);
		if (type.equals(changeType)) {
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			spannableString.setSpan(colorSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	public TeamContacts getContact(int position) {
		return contacts.get(position);
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return getContact(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ContactHolder contactHolder;
		if (convertView == null) {
			// 首次加载时初始化组件
			view = inflater
					.inflate(R.layout.main_search_contact_list_item, null);
			contactHolder = new ContactHolder(this);
			contactHolder.nameText = (TextView) view
					.findViewById(R.id.item_user_name);
			contactHolder.postText = (TextView) view
					.findViewById(R.id.item_user_post);
			contactHolder.telText = (TextView) view
					.findViewById(R.id.item_user_tel);
			contactHolder.headIcon = (ImageView) view
					.findViewById(R.id.item_user_head);
			view.setTag(contactHolder);
		} else {
			view = convertView;
			contactHolder = (ContactHolder) view.getTag();
		}
		TeamContacts contact = getContact(position);
		AppUtils.loadUserPhoto(contact.getSid(), contactHolder.headIcon, contact.getApp());
		// Contacts of type "1" show their short name and others their full name; either one is
		// highlighted when the change type is "1".
		if ("1".equals(contact.getType())) {
			contactHolder.nameText.setText(buildHighlightText("1",
					contact.getChangeType(), contact.getShortCname(),
					contact.getStart(), contact.getEnd()));
		} else {
			contactHolder.nameText.setText(buildHighlightText("1",
					contact.getChangeType(), contact.getCname(),
					contact.getStart(), contact.getEnd()));
		}
		contactHolder.postText.setText(contact.getJobPosition());
		contactHolder.telText.setText(buildHighlightText("2",
				contact.getChangeType(), contact.getAccount(),
				contact.getStart(), contact.getEnd()));
		return view;
	}
}

/*
 * Binds a list of team contacts to rows showing a name and an avatar, reusing row views through a
 * holder kept in each row's tag. The logged-in user's own entry is labelled "我" and uses the self
 * avatar. Other contacts show their name and a photo loaded by sid and the user's app value. Null
 * entries collapse their row.
 */
package com.quamefen.android.adapter.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

/**
 * 可浏览的联系人适配器
 */
public class TeamContactsAdapter extends BaseAdapter {

	private List<TeamContacts> contacts;
	private Context context;
	private LayoutInflater inflater;

	public TeamContactsAdapter(List<TeamContacts> lists, Context context) {
		super();
		this.contacts = lists;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeamContactsViewHolder holder;
		// A null list entry is allowed here. It is fetched before binding and handled by the
		// visibility check below.
		TeamContacts contact = contacts.get(position);
		if (convertView == null) {
			holder = new TeamContactsViewHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_documentlibrary_lookitem, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_documentlibrary_lookicon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.textview_documentlibrary_lookname);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_people_item);
			convertView.setTag(holder);
		} else {
			holder = (TeamContactsViewHolder) convertView.getTag();
		}
		// This is read from the stored user info on every bind. It must not be null, since equals
		// is called on it.
		String mySid = MainApplication.loadUserInfo().getSid();
		// A null contact hides the row layout. A real contact makes the layout visible again, so a
		// recycled hidden row is shown for later contacts.
		if (EmptyUtils.isNotNull(contact)) {
			holder.layout.setVisibility(View.VISIBLE);
			// Calling equals on mySid means a contact with a null sid falls to the else branch
			// instead of throwing.
			if (mySid.equals(contact.getSid())) {
				holder.nameView.setText("我");
				AppUtils.loadSelfHead(holder.iconView);
			} else {
				holder.nameView.setText(contact.getCname());
				AppUtils.loadUserPhoto(contact.getSid(), holder.iconView, MainApplication.loadUserInfo().getApp());
			}
		} else {
			holder.layout.setVisibility(View.GONE);
		}
		return convertView;
	}

}

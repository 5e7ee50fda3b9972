/*
 * Shows call-list contacts, coloring the matched part of a name or phone number, along with
 * organization, a call-type icon, call time and a photo. The contact's change type tells which
 * fields matched a search. Its start and end indices mark the match and are clamped to the text
 * lengths before any span is set, because setSpan throws when end exceeds the text. Each row's
 * call button carries its contact as the view tag and gets a CallClickListener.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.RegexPatterns;

import java.util.List;

public class CallListAdapter extends BaseAdapter {
	Context context;
	private List<TeamContacts> contacts;
	private LayoutInflater inflater;

	private String keyword = "";

	/**
	 * Used only for local contacts, to pick the app value passed when loading the photo.
	 */
	private UserInfoDao database;

	public CallListAdapter(Context context, List<TeamContacts> conts) {
		this.context = context;
		this.contacts = conts;
		this.inflater = LayoutInflater.from(this.context);
		this.database = new UserInfoDao(context);
	}

	/**
	 * 获取数据数量
	 */
	@Override
	public int getCount() {

		return contacts.size();
	}

	/**
	 * 根据位置索引获取数据对象
	 */
	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	/**
	 * 根据位置索引获取数据对象索引
	 */
	@Override
	public long getItemId(int position) {

		// The position doubles as the id.
		return position;
	}

	/**
	 * 获取对应位置的视图对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CallListViewHolder holder;
		if (convertView == null) {
			holder = new CallListViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_call_list_item,
					null);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.details_list_head_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.details_list_nickname);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.details_list_comment);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.markIcon = (ImageView) convertView
					.findViewById(R.id.textview_mark);
			holder.callIcon = (ImageView) convertView
					.findViewById(R.id.imgcall);
			holder.orgView = (TextView) convertView
					.findViewById(R.id.call_orgname);
			convertView.setTag(holder);
		} else {

			holder = (CallListViewHolder) convertView.getTag();
		}

		TeamContacts tcontacts = contacts.get(position);
		String searchType = tcontacts.getChangeType();
		// Clamps end to the name length for name or all matches; e.g. a name of length 2 with end
		// 5 becomes 2. The clamp is written back into the contact, so it persists for later binds.
		if ((RegexPatterns.ALL_MATCH.equals(searchType) || RegexPatterns.NAME_MATCH
				.equals(searchType)) && tcontacts.getEnd() > tcontacts.getCname().length()) {
			tcontacts.setEnd(tcontacts.getCname().length());
		}

		// For an all match both clamps run, so end ends up no larger than either length; e.g. name
		// length 3, phone length 11 and end 5 gives 3.
		if ((RegexPatterns.ALL_MATCH.equals(searchType) || RegexPatterns.PHONE_MATCH
				.equals(searchType)) && tcontacts.getEnd() > tcontacts.getTelephone().length()) {
			tcontacts.setEnd(tcontacts.getTelephone().length());
		}

		if ((RegexPatterns.NAME_MATCH.equals(searchType) || RegexPatterns.ALL_MATCH
				.equals(searchType))
				&& EmptyUtils.isNotBlank(tcontacts.getCname())) {
			SpannableStringBuilder style = new SpannableStringBuilder(
					tcontacts.getCname());
			// Start is not checked, so it must lie within 0..end for setSpan to succeed.
			int start = tcontacts.getStart();
			int end = tcontacts.getEnd();

			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#61B9E9")), start,
					end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameView.setText(style);
		} else {
			holder.nameView.setText(tcontacts.getCname());
		}

		// Plain phone text first; it is replaced below with a styled version when the phone
		// matched.
		holder.commentView.setText(tcontacts.getTelephone());
		String temp = tcontacts.getTelephone();

		if ((RegexPatterns.PHONE_MATCH.equals(searchType) || RegexPatterns.ALL_MATCH
				.equals(searchType)) && EmptyUtils.isNotBlank(temp)) {
			SpannableStringBuilder style = new SpannableStringBuilder(temp);
			if ("".equals(temp) || temp == null) {
				tcontacts.setStart(0);
				tcontacts.setEnd(0);
			}
			style.setSpan(
					new ForegroundColorSpan(Color.parseColor("#61B9E9")),
					tcontacts.getStart(), tcontacts.getEnd(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.commentView.setText(style);
		} else {
			holder.commentView.setText(tcontacts.getTelephone());
		}

		holder.orgView.setText(tcontacts.getOrgCname());
		int type = tcontacts.getPhoneType();
		// Visibility is reset first because a recycled row may have been made invisible for type
		// 0. Types outside 1 to 3 keep whatever compound drawable the recycled row had.
		holder.timeView.setVisibility(View.VISIBLE);
		if (type == 0) {
			holder.timeView.setVisibility(View.INVISIBLE);
		} else if (type == 1) {
			// setCompoundDrawables draws nothing without bounds, hence setBounds to the intrinsic
			// size.
			Drawable drawable = context.getResources().getDrawable(R.drawable.call_phone_hx);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			holder.timeView.setCompoundDrawables(drawable, null, null, null);
		} else if (type == 2) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.call_phone_hs);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			holder.timeView.setCompoundDrawables(drawable, null, null, null);
		} else if (type == 3) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.call_phone_redx);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			holder.timeView.setCompoundDrawables(drawable, null, null, null);
		}
		holder.timeView.setText(tcontacts.getPhoneTime());

		// Contacts with local type 0 get the default head and no mark. Others get their photo,
		// with "10" as the app value when the user is not stored locally.
		if (tcontacts.getIsLocalType() == 0) {
			holder.markIcon.setVisibility(View.GONE);
			holder.headIcon.setImageResource(R.drawable.sur_default);
		} else {
			holder.markIcon.setVisibility(View.VISIBLE);

			UserInfo user = this.database.findBySid(tcontacts.getSid());
			AppUtils.loadUserPhoto(tcontacts.getSid(), holder.headIcon,
					user != null ? user.getApp() : "10");
		}

		// The tag makes the row's contact travel with the button view; a fresh listener is
		// attached on every bind.
		holder.callIcon.setTag(tcontacts);
		holder.callIcon.setOnClickListener(new CallClickListener(this));
		return convertView;
	}

}

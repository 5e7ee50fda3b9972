/*
 * Feeds a list of organizations to a ListView, one row per entry showing the organization's name
 * and group icon. getView reuses a recycled row when the list offers one, finding its views
 * through the OrganizationHolder kept in the row's tag. Otherwise it inflates and tags a new row.
 * Every bind then resets the name styling and text and starts the icon load, so a recycled row
 * never keeps the previous entry's data.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.AppUtils;

import java.util.List;

public class ChangeTeamAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<Organization> organizations;
	
	public ChangeTeamAdapter(Context context, List<Organization> list) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The list is kept by reference, so later changes to it show after notifyDataSetChanged; a
		// null list makes getCount throw.
		this.organizations = list;
	}

	public int getCount() {
		return organizations.size();
	}

	public Object getItem(int position) {
		return organizations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		OrganizationHolder organizationHolder;
		if (convertView == null) {
			organizationHolder = new OrganizationHolder(this);
			view = inflater.inflate(R.layout.activity_documentlibrary_lookitem, null);
			organizationHolder.icon = (ImageView) view
					.findViewById(R.id.img_documentlibrary_lookicon);
			organizationHolder.nameText = (TextView) view
					.findViewById(R.id.textview_documentlibrary_lookname);
			view.setTag(organizationHolder);
		} else {
			view = convertView;
			organizationHolder = (OrganizationHolder) view.getTag();
		}
		Organization organization = (Organization) getItem(position);
		// Styling is reapplied on each bind: no compound drawables, 18sp text, a single line
		// ending in an ellipsis, and at most 44 characters of the name.
		organizationHolder.nameText.setCompoundDrawables(null, null, null, null);
		organizationHolder.nameText.setTextSize(18.0F);
		organizationHolder.nameText.setSingleLine(true);
		organizationHolder.nameText.setEllipsize(TextUtils.TruncateAt.END);
		organizationHolder.nameText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(44) });
		organizationHolder.nameText.setText(organization.getCname());
		//加载部门ICON
		AppUtils.loadGroupPhoto(organization.getSid(), organizationHolder.icon, organization.getApp(),"1");
		 
		return view;
	}
}

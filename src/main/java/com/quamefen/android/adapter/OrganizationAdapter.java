/*
 * Lists the user's organizations on the login screen with a group photo, an optional job position,
 * the company name and a report label. Each row's login, report and exit areas carry the
 * Organization as their tag. Report and exit clicks go to the activity's createTeamClickListener,
 * which can read that tag to know the row. A reported organization, where isReport() returns 1, is
 * drawn in red with the reported label, and others use black and gray styles.
 */
package com.quamefen.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.login.LoginReportActivity;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.List;

/**
 * 登录页面列表
 *
 */
public class OrganizationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private LoginReportActivity activity;
	/** 组织列表*/
	private List<Organization> organizations;
	private ListView listView;
	
	/**
	 * 初始化
	 * @param activity			登录活动
	 * @param organizations 		组织
	 * @param listview			列表控件
	 */
	public OrganizationAdapter(LoginReportActivity activity, List<Organization> organizations, ListView listview) {
		this.activity = activity;
		this.listView = listview;
		this.organizations = organizations;
		this.inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return organizations.size();
	}

	@Override
	public Object getItem(int position) {
		return organizations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrganizationViewHolder holder = null;
		if (convertView == null) {
			holder = new OrganizationViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_login_report_item, null);
			holder.headIcon = (ImageView)convertView.findViewById(R.id.imageview_login_headicon);
			holder.positionText = (TextView)convertView.findViewById(R.id.textview_login_position);
			holder.companyText = (TextView)convertView.findViewById(R.id.textview_login_company);
			holder.loginLayout = (LinearLayout)convertView.findViewById(R.id.relativelayout_login_login);
			holder.reportLayout = (RelativeLayout)convertView.findViewById(R.id.relativelayout_login_report);
			holder.exitLayout = (RelativeLayout)convertView.findViewById(R.id.relativelayout_login_exit);
			holder.reportText = (TextView)convertView.findViewById(R.id.textview_login_reportimg);
			convertView.setTag(holder);
		} else {
			holder = (OrganizationViewHolder) convertView.getTag();
		}
		Organization organization = organizations.get(position);	
		//设置组别
		holder.loginLayout.setTag(organization);
		// Report and exit share one listener from the activity. All three tags are reset on every
		// bind, so a recycled row never hands the previous organization to a click.
		holder.reportLayout.setOnClickListener(activity.createTeamClickListener);
		holder.reportLayout.setTag(organization);
		holder.exitLayout.setOnClickListener(activity.createTeamClickListener);
		holder.exitLayout.setTag(organization);
		// The photo is loaded by the organization's sid together with its app key.
		AppUtils.loadGroupPhoto(organization.getSid(), holder.headIcon, organization.getApp(), "1");
		String jobPosition = organization.getJobPosition();
		// The row is recycled, so the position text is shown or hidden here on every bind.
		if(EmptyUtils.isNotBlank(jobPosition)) {
			holder.positionText.setText(jobPosition);
			holder.positionText.setVisibility(View.VISIBLE);
		}else{
			holder.positionText.setVisibility(View.GONE);
		}
		holder.companyText.setText(organization.getCname());
		//设置文字样式
		if (organization.isReport() == 1) {
			// Only the value 1 counts as reported. 0 or any other value takes the black and gray
			// styles in the else branch.
			holder.positionText.setTextAppearance(activity, R.style.text_red_ad241c_20sp);
			holder.companyText.setTextAppearance(activity, R.style.text_red_ad241c_20sp);
			holder.reportText.setText("已举报");
			holder.reportText.setTextAppearance(activity, R.style.text_red_ad241c_20sp);
		}else{
			// Styles are set in both branches because a recycled row may still carry red text from
			// a reported organization. The position text is styled even when it is hidden.
			holder.positionText.setTextAppearance(activity, R.style.text_black_20sp);
			holder.companyText.setTextAppearance(activity, R.style.text_black_20sp);
			// A recycled row may still show a reported team's label.
			holder.reportText.setText("举报");
			holder.reportText.setTextAppearance(activity, R.style.text_gray_14sp);
		}
		return convertView;
	}
}

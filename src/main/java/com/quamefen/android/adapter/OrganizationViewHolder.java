/*
 * Caches one organization row's views: photo, company, position and report texts, plus the login,
 * report and exit areas that carry the Organization tag for click handling.
 */
package com.quamefen.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 登录排版
 *
 */
class OrganizationViewHolder {
	final OrganizationAdapter adapter;
	
	/** 头像 */
	ImageView headIcon;
	/** 所在公司 */
	TextView companyText;
	/** 职位*/
	TextView positionText;
	/** 举报*/
	TextView reportText;
	/** 点击登录布局*/
	LinearLayout loginLayout;
	/** 点击举报*/
	RelativeLayout reportLayout;
	/** 点击退出*/
	RelativeLayout exitLayout;

	OrganizationViewHolder(OrganizationAdapter adapter) {
		this.adapter = adapter;
	}
}

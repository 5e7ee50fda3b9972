/*
 * Displays the member explanation layout and nothing else. It has no state or handlers beyond its
 * swipe-back base class.
 */
package com.quamefen.android.activity.addressbook;

import android.os.Bundle;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;

/**
 * 群成员数量
 */
public class MemberNumberActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook_member_explain);
	}
}

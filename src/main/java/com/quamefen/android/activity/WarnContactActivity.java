/*
 * Lets the user pick contacts from a list. initContacts binds an empty card list to
 * UserSelectAdapter and calls ImSender.sendWithSid with the "TeamId" extra, which is empty if
 * absent, and ContactListCallback receives the reply. ContactItemClickListener handles row taps
 * and ConfirmContactClickListener the confirm button. Those classes share the package-visible
 * cards, selectedUsers and adapter fields, and onDestroy clears selectedUsers.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quamefen.android.R;
import com.quamefen.android.adapter.UserSelectAdapter;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.ImSender;

import java.util.ArrayList;
import java.util.List;

public class WarnContactActivity extends SwipeBackActivity {

	WarnContactActivity activity;

	private ListView contactList;
	private Button sureButton;

	List<UserCard> cards = null;
	ArrayList<UserInfo> selectedUsers = null;
	UserSelectAdapter adapter = null;
	View.OnClickListener checkClickListener = new SearchToastClickListener(this);

	/**
	 * 初始化联系人列表
	 */
	private void initContacts() {
		// The adapter is given this same list object, so the list shows empty until it is filled
		// and the adapter refreshed.
		cards = new ArrayList<UserCard>();
		adapter = new UserSelectAdapter(activity, cards);
		contactList = (ListView) findViewById(R.id.listview_select_contact);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));

		String teamSid = "";
		if (getIntent().hasExtra("TeamId")) {
			teamSid = getIntent().getStringExtra("TeamId");
		}
		// Created before the request is sent, so it already exists when the reply and taps arrive.
		selectedUsers = new ArrayList<UserInfo>();
		ImSender.getInstance(activity).sendWithSid(teamSid, "", new ContactListCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warm_contact);
		activity = this;

		initContacts();

		sureButton = (Button) findViewById(R.id.button_sure);
		sureButton.setOnClickListener(new ConfirmContactClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on initContacts having run in onCreate, which is what creates this list.
		selectedUsers.clear();
	}

}

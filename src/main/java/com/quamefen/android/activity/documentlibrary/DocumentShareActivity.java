/*
 * Lets the user pick a contact from a group to share a document with. onCreate reads optional
 * extras (target group, document sid, share flag, privacy flag, group sid), then calls initViews,
 * setupList and loadContacts in that order. The list and button must exist before setupList
 * attaches the adapter and listeners, and setupList sets context, which loadContacts passes to
 * DocumentApi. Contacts are fetched for groupSid, and TeamContactsLoadCallback receives them.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.select.SelectContactAdapter;
import com.quamefen.android.entity.TeamContacts;

import java.util.ArrayList;

public class DocumentShareActivity extends SwipeBackActivity {
	private ListView contactListView;
	private Button sureButton;
	private String groupSid;
	
	String docSid = "";
	boolean isShare = false;
	/**
	 * Taken from the "isPrivate" int extra; 0 when the extra is absent.
	 */
	private int privacyFlag = 0;
	ArrayList<TeamContacts> contacts;
	SelectContactAdapter shareAdapter;
	Context context;
	TeamContacts selectedContact;

	/**
	 * Stays empty when the intent has no "targetGroupSid" extra.
	 */
	String targetGroupSid = "";

	private void initViews() {
		contactListView = (ListView) findViewById(R.id.listview_sharepeople);
		sureButton = (Button) findViewById(R.id.button_sure);
	}

	private void setupList() {
		context = this;
		contacts = new ArrayList<TeamContacts>();
		shareAdapter = new SelectContactAdapter(context, contacts);
		contactListView.setAdapter(shareAdapter);

		contactListView.setOnItemClickListener(new DocumentShareItemClickListener(this));
		sureButton.setOnClickListener(new DocumentShareSubmitClickListener(this));
	}

	private void loadContacts() {
		DocumentApi helper = DocumentApi.getInstance(context);
		// groupSid stays null when the intent has no "groupSid" extra.
		helper.queryUserGroup("Loading...", groupSid, new TeamContactsLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_document_share);

		if (getIntent().hasExtra("targetGroupSid")){
			targetGroupSid = getIntent().getStringExtra("targetGroupSid");
		} 
		
		if (getIntent().hasExtra("docSid")) {
			docSid = getIntent().getStringExtra("docSid");
		}
		
		if (getIntent().hasExtra("isShare")) {
			isShare = getIntent().getBooleanExtra("isShare", false);
		}
		
		if(getIntent().hasExtra("isPrivate")) {
			privacyFlag = getIntent().getIntExtra("isPrivate", 0);
		}

		if (getIntent().hasExtra("groupSid"))
			groupSid = getIntent().getStringExtra("groupSid");

		initViews();
		setupList();
		loadContacts();
	}
}

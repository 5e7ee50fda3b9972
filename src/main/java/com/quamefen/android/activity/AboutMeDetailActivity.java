/*
 * Lists messages of one kind, chosen by the optional 'detailsType' extra. onCreate builds the
 * ContactSyncManager before initViews because ChatMsgAdapter takes it, then loadDetailMessages
 * posts detailsType as msgId and hands the reply to AboutMeDetailLoadCallback, which receives this
 * activity.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.adapter.ChatMsgAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutMeDetailActivity extends SwipeBackActivity {
	AboutMeDetailActivity self;
	String headerType;
	String headerName;
	int count;
	ListView listView;
	ImageView iconView;
	TextView nameView;
	ChatMsgAdapter adapter;
	List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	ContactSyncManager messageService = null;
	/**
	 * Stays empty when the intent has no 'detailsType' extra, so the request then sends an empty
	 * msgId.
	 */
	String detailsType = "";

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview_detail);
		iconView = (ImageView) findViewById(R.id.img_detail_icon);
		nameView = (TextView) findViewById(R.id.textview_detail_name);
		// The adapter holds the messages list itself, so entries added to it appear once the
		// adapter is notified.
		adapter = new ChatMsgAdapter(self, messages, messageService);
		listView.setAdapter(adapter);
	}

	private void loadDetailMessages() {
		RequestParams params = new RequestParams();
		params.put("msgId", detailsType);
        HttpUtils.request(self, "msg/Message!getMsgByType.action", "", params, new AboutMeDetailLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_me_detail_activity);
		self = this;
		messageService = new ContactSyncManager(self);
		if (getIntent().hasExtra("detailsType")) {
			detailsType = getIntent().getStringExtra("detailsType");
		}
		initViews();
		loadDetailMessages();
	}
}

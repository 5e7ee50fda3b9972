/*
 * Searches the messages of one conversation, chosen by the "mRecId" and "conversationType" extras,
 * for the typed text. Each non-blank edit reruns ChatMsgService.findConversationMessages with the
 * signed-in user's sid and organization sid, then rebinds a new adapter over the results. Blank
 * text empties the list. A "searchtext" extra prefills the box and searches at once, and tapping a
 * result opens SearchChatContentActivity with that message.
 */
package com.quamefen.android.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.SearchChatAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

//搜索聊天消息
public class SearchChatActivity extends SwipeBackActivity {

	SearchChatActivity activity;
	EditText searchEdit;
	ImageView clearButton;
	List<ChatMsgEntity> chatMsgs;
	SearchChatAdapter adapter;
	private ImageView backButton;
	private ListView listView;
	/**
	 * These defaults apply when the intent omits the extras: an empty receiver id and conversation
	 * type 1.
	 */
	private String recId = "";
	private int conversationType = 1;

	private ChatMsgService chatService;

	// 查询聊天消息
	final void searchChats(String text) {

		// The list is cleared before loading, so results replace the previous search instead of
		// adding to it.
		chatMsgs.clear();

		chatMsgs.addAll(chatService.findConversationMessages(MainApplication
				.loadUserInfo().getSid(), recId, conversationType,
				MainApplication.loadUserInfo().getSysOrganization().getSid(),
				text));

		// A new adapter and listener are set on every search. The blank-text path in the watcher
		// refreshes this adapter once it has been set.
		adapter = new SearchChatAdapter(activity, chatMsgs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
				// Passes the whole message entity under "chatmsgentity", the key
				// SearchChatContentActivity reads in its onCreate.
				ChatMsgEntity msg = chatMsgs.get(position);

				Intent intent = new Intent(activity,
						SearchChatContentActivity.class);
				intent.putExtra("chatmsgentity", msg);
				startActivity(intent);

			}
		});
	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.img_search_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		clearButton = (ImageView) findViewById(R.id.img_search_delet);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
			}
		});
		searchEdit = (EditText) findViewById(R.id.et_Search);
		searchEdit.setFilters(
				new InputFilter[]{AppUtils.createLengthFilter(32, false)});
		// The list must exist before the watcher is attached, since the watcher clears it on every
		// edit.
		chatMsgs = new ArrayList<ChatMsgEntity>();
		listView = (ListView) findViewById(R.id.listview);
		searchEdit.addTextChangedListener(textWatcher);

		String text = "";
		Intent intent = getIntent();
		if (intent.hasExtra("searchtext")) {
			text = intent.getStringExtra("searchtext");
		}
		// A non-blank prefilled query is shown with the cursor at its end and searched
		// immediately. If the input method is active, the soft keyboard is hidden.
		if (EmptyUtils.isNotBlank(text)) {
			searchEdit.setText(text);
			searchEdit.setSelection(text.length());
			clearButton.setVisibility(View.VISIBLE);
			searchChats(text);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(searchEdit.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			String text = s.toString();
			// With a blank first edit, adapter is still null if no search has run yet, so
			// there is no list to refresh.
			if (EmptyUtils.isBlank(text)) {
				clearButton.setVisibility(View.GONE);
				chatMsgs.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				clearButton.setVisibility(View.VISIBLE);
				chatMsgs.clear();
				searchChats(text);

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_chat);

		activity = this;

		// recId, conversationType and chatService are all set before initViews, because a
		// prefilled query searches from inside initViews and uses all three.
		if (getIntent().hasExtra("mRecId"))
			recId = getIntent().getStringExtra("mRecId");
		if (getIntent().hasExtra("conversationType"))
			conversationType = getIntent().getIntExtra("conversationType", 1);

		chatService = new ChatMsgService(activity);
		initViews();

	}
}

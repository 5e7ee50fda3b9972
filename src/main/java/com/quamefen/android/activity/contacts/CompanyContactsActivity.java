/*
 * Shows the current organization's team contacts from the local store in a list sorted by pinyin
 * initial, with a search header and a filter field. onCreate must create syncManager and the views
 * before loadContacts, which reads from the store, sets sort letters, sorts and attaches the
 * adapter.
 */
package com.quamefen.android.activity.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.contacts.CompanyContactAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.sortlistview.CharacterParser;
import com.quamefen.android.widget.sortlistview.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompanyContactsActivity extends SwipeBackActivity {
	private ListView listView;
	CompanyContactAdapter adapter;
	private EditText filterEdit;
	private CharacterParser characterParser;

	private PinyinComparator pinyinComparator;

	private ContactSyncManager syncManager;

	List<TeamContacts> contacts = new ArrayList<TeamContacts>();

	private void initTitleBar() {
		HeadTitleView titleView = (HeadTitleView) findViewById(R.id.title);
		titleView.setOnHeadClickListener(new HeadClickListener(this));
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.country_lvcountry);
		View headView = getLayoutInflater().inflate(R.layout.search_header, null);
		// The search header is added before setAdapter is called in loadContacts.
		listView.addHeaderView(headView);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		// Filtering is handled by FilterTextWatcher as the text changes.
		filterEdit.addTextChangedListener(new FilterTextWatcher(this));
	}

	/**
	 * 取得圈定人
	 */
	private void loadContacts() {
		// 设置listview数据
		contacts.addAll(syncManager.getTeamContacts(MainApplication.loadUserInfo().getCurrentOrganization().getSid(), MainApplication.loadUserInfo().getSid()));
		for (TeamContacts user : contacts) {
			// The sort letter is the upper-cased first character of the full pinyin, e.g.
			// "zhangsan" gives "Z"; a blank pinyin gets "#".
			if (EmptyUtils.isNotBlank(user.getFullPY())) {
				user.setSortLetters(user.getFullPY().substring(0, 1).toUpperCase());
			} else {
				user.setSortLetters("#");
			}
		}
		// 根据a-z进行排序源数据
		Collections.sort(contacts, pinyinComparator);
		adapter = new CompanyContactAdapter(this, contacts, "2");
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_localcontacts);
		// Created before loadContacts, which reads the team contacts through it.
		syncManager = new ContactSyncManager(this);
		initTitleBar();
		initViews();
		loadContacts();
	}
}

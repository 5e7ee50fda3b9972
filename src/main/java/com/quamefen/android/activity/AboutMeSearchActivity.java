/*
 * Searches the user's messages by keyword and lists the matches. Keyword highlights passed in the
 * 'high' extra are given to AboutMeAdapter with its flag set to true. Typing is handled by
 * AboutMeSearchTextWatcher, and the back and clear buttons share SearchBarClickListener.
 * searchMessages posts the keyword as searchCname, and SearchResultCallback handles the reply.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.adapter.AboutMeAdapter;
import com.quamefen.android.entity.HighLight;
import com.quamefen.android.entity.MsgList;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;

public class AboutMeSearchActivity extends SwipeBackActivity {
	AboutMeSearchActivity self;
	ImageView clearButton;
	EditText searchInput;
	private ListView resultListView;
	RelativeLayout resultLayout;
	RelativeLayout noResultLayout;
	TextView noResultText;
	AboutMeAdapter resultAdapter;
	ArrayList<MsgList> messages = new ArrayList<MsgList>();
	private ArrayList<HighLight> highLights = new ArrayList<HighLight>();
	AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);
	View.OnClickListener buttonClickListener = new SearchBarClickListener(this);
	TextWatcher textWatcher = new AboutMeSearchTextWatcher(this);
	private ImageView backButton;

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_search_back);
		clearButton = (ImageView) findViewById(R.id.img_search_delet);
		searchInput = (EditText) findViewById(R.id.et_Search);
		resultLayout = (RelativeLayout) findViewById(R.id.relative_search_msglist);
		// The result list is looked up inside resultLayout rather than in the whole window.
		resultListView = (ListView) resultLayout.findViewById(R.id.listview_search);
		if (getIntent().hasExtra("high")) {
			// The extra must be an ArrayList of HighLight because the cast is unchecked; without
			// the extra the list stays empty.
			highLights.addAll((ArrayList<HighLight>) getIntent().getSerializableExtra("high"));
		}
		resultAdapter = new AboutMeAdapter(self, messages, highLights, true);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(itemClickListener);
		noResultLayout = (RelativeLayout) findViewById(R.id.relative_search_nomsg);
		noResultText = (TextView) findViewById(R.id.textview_search_no);
		// Limits the search input through AppUtils.createLengthFilter with a limit of 32.
		searchInput.setFilters(new InputFilter[] { AppUtils.createLengthFilter(32, false) });
		searchInput.addTextChangedListener(textWatcher);
		backButton.setOnClickListener(buttonClickListener);
		clearButton.setOnClickListener(buttonClickListener);
	}

	/**
	 * The keyword is sent as given, with no trimming or empty check here.
	 */
	protected void searchMessages(final String keyword) {
		RequestParams params = new RequestParams();
		params.put("searchCname", keyword);
		HttpUtils.request(self,
				"msg/Message!serachWithMeMsgMobile.action", "搜索中...",
				params, new SearchResultCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_me_search);
		// self is set before initViews, which builds the adapter with it.
		self = this;
		initViews();
	}
}

/*
 * Searches starred messages. Typing in a box capped at 32 characters is watched by
 * StarCollectSearchTextWatcher, searchStars sends the query as searchName, and
 * StarCollectSearchLoadCallback receives the response. Results are shown through
 * StarCollectAdapter over the starCollects list, taps go to StarCollectSearchItemClickListener,
 * and the back and clear buttons use SearchClickListener. A searchtext extra starts a search as
 * soon as the screen opens.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter2.StarCollectAdapter;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 星标收藏搜索
 * 
 */
public class StarCollectSearchActivity extends SwipeBackActivity {

	// 主页布局
	RelativeLayout homepageLayout;
	// 消息列表布局
	RelativeLayout msgListLayout;
	// 没消息布局
	RelativeLayout noMsgLayout;
	// 返回按钮
	private ImageView backButton;
	// 删除按钮
	ImageView deleteButton;
	// 没有找到
	TextView noResultView;
	// 编辑框
	EditText searchEdit;
	// 结果视图
	private ListView resultListView;
	// 结果适配器
	StarCollectAdapter resultAdapter;
	// 结果数据
	List<StarCollect> starCollects = new ArrayList<StarCollect>();
	// 搜索实体
	StarCollectSearchActivity self;
	// 点击
	View.OnClickListener clickListener = new SearchClickListener(this);
	// 项目点击
	AdapterView.OnItemClickListener itemClickListener = new StarCollectSearchItemClickListener(
			this);
	// 文本修改
	TextWatcher textWatcher = new StarCollectSearchTextWatcher(this);

	/**
	 * 将字符串按分隔符分割
	 */
	String[] splitString(String string, String split) {

		// Same rule as the details screen: null for a blank input or separator, empty inner pieces
		// kept, a blank tail dropped.
		if (EmptyUtils.isBlank(string) || EmptyUtils.isBlank(split)) {
			return null;
		}

		List<String> stringArray = new ArrayList<String>();
		int fromIndex = 0;

		do {
			fromIndex = string.indexOf(split);

			if (fromIndex == -1) {
				break;
			}

			stringArray.add(string.substring(0, fromIndex));
			string = string.substring(fromIndex + split.length());
		} while (fromIndex != -1);

		if (EmptyUtils.isNotBlank(string)) {
			stringArray.add(string);
		}

		return stringArray.toArray(new String[] {});
	}

	/**
	 * 搜索
	 */
	final void searchStars(String searchName) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("searchName", searchName);
		// The request shows 搜索中... while it runs, and its result goes to
		// StarCollectSearchLoadCallback.
		HttpUtils.request(self, "msg/MessageStar!findMessageStar.action",
				"搜索中...", requestParams, new StarCollectSearchLoadCallback(
						this));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.img_search_back);
		deleteButton = (ImageView) findViewById(R.id.img_search_delet);

		// 设置搜索框最大长度
		searchEdit = (EditText) findViewById(R.id.et_Search);
		InputFilter lengthFilter = AppUtils.createLengthFilter(32, false);
		// setFilters replaces any filters the layout set with this single 32-character limit.
		searchEdit.setFilters(new InputFilter[] { lengthFilter });

		// 搜索内容
		String searchText = getIntent().getStringExtra("searchtext");
		// A passed-in search text is shown and searched at once. The text watcher is attached only
		// at the end of this method, so this setText does not trigger it. The search is sent
		// before the list and adapter below are created.
		if (EmptyUtils.isNotBlank(searchText)) {
			searchEdit.setText(searchText);
			searchStars(searchText);

			// Puts the cursor after the prefilled text and shows the clear button.
			searchEdit.setSelection(searchText.length());
			deleteButton.setVisibility(View.VISIBLE);
			InputMethodManager inputMManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden, since the search has already been sent.
			if (inputMManager.isActive()) {
				inputMManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// 主页布局
		homepageLayout = (RelativeLayout) findViewById(R.id.relative_search_homepage);
		// 消息列表布局
		msgListLayout = (RelativeLayout) findViewById(R.id.relative_search_msglist);
		// 结果视图
		resultListView = (ListView) msgListLayout
				.findViewById(R.id.listview_search);
		// 结果适配器
		resultAdapter = new StarCollectAdapter(self, starCollects, false);
		// The adapter is given the same starCollects list object that this screen keeps.
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnItemClickListener(itemClickListener);
		// 没消息布局
		noMsgLayout = (RelativeLayout) findViewById(R.id.relative_search_nomsg);
		// 没有找到
		noResultView = (TextView) findViewById(R.id.textview_search_no);

		// Listeners are attached last, after every view they use has been found.
		searchEdit.addTextChangedListener(textWatcher);
		backButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_starcollect_search);
		// self must be set before initViews, because searchStars and the adapter use it.
		self = this;
		initViews();
	}
}

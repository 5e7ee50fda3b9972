/*
 * Lets the user pick device contacts to add as team members. allContacts holds one map per contact
 * with name, sort and check entries, shown with letter headers by ContactSortAdapter. Typing in
 * the search box builds filteredContacts from the same map objects and swaps in
 * FilteredContactAdapter. An A–Z side bar jumps the list through getPositionForSection. Package
 * helpers load the contacts in the background and handle item clicks and the title actions.
 */
package com.quamefen.android.activity.register;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.widget.HeadTitleView;
import com.quamefen.android.widget.sortlistview.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择通信录联系人界面，用于添加团队成员
 *
 */
@SuppressLint("DefaultLocale")
public class SelectLocalContactActivity extends BaseActivity{

	// 搜索框
	EditText filterEdit;
	// 搜索框清除按钮
	ImageView clearSearchIcon;
	// 本地通信录
	List<TeamContacts> localContacts;
	// 通信录列表视图
	ListView contactListView;
	// 视图适配器
	SimpleAdapter contactAdapter;

	// 显示的数据
	List<Map<String, Object>> allContacts = new ArrayList<Map<String,Object>>();
	/**
	 * Null until the first search; each call to filterContacts then replaces it with a new list.
	 */
	List<Map<String, Object>> filteredContacts= null;

	// 右侧按键栏
	private SideBar sideBar;

	// 顶部提示
	private TextView sectionDialogTextView;

	// 26个字母
	private String[] sortLetters = new String[]{"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U",
			"V","W","X","Y","Z"};

	/**
	 * 通过搜索框对通信录数据进行过滤
	 * @param filterStr
	 */
	final void filterContacts(String filterStr){
		// 包含输入内容的记录存储
		filteredContacts= new ArrayList<Map<String, Object>>();
		// 对所有记录进行过滤
		for(int i=0;i<allContacts.size();i++){
			// Case-sensitive substring match on name, so an empty filter keeps every row; filter
			// "li" keeps "Alice" but not "LIN".
			if(String.valueOf(((Map<String, Object>)allContacts.get(i)).get("name")).indexOf(filterStr)!=-1){ 
				filteredContacts.add(allContacts.get(i));
			}
		}
		// 更新适配器
		initFilteredAdapter();
	}

	private void initViews(){
		// 内容提示
		sectionDialogTextView = (TextView) findViewById(R.id.add_people_dialog);
		// 右侧按钮栏
		sideBar=(SideBar) findViewById(R.id.add_people_sidrbar);
		// 字母表
		SideBar.letters = sortLetters;
		// 内容提示
		sideBar.setTextView(sectionDialogTextView);
		filterEdit = (EditText) findViewById(R.id.filter_edit);
		filterEdit.setHint("搜索联系人");
		filterEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		filterEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		clearSearchIcon = (ImageView) findViewById(R.id.btn_clear_search_text);
		setListeners();
	}

	private void setListeners(){
		sideBar.setOnTouchingLetterChangedListener(new SideBarTouchListener(this));
		clearSearchIcon.setOnClickListener(new ClearSearchClickListener(this));
		filterEdit.addTextChangedListener(new SearchWatcher(this));
	}
	
	/**
	 * 初始化
	 */
	final void initAdapter(){
		contactAdapter = new ContactSortAdapter(this,this, 
				allContacts, R.layout.select_local_contact_item, new String[]{"name","sort"},
				new int[]{R.id.textview_name,R.id.textview_title});
		// Each call swaps in a new adapter; the list shows the full set again only when
		// initAdapter is called.
		contactListView.setAdapter(contactAdapter);
	}

	/**
	 * 使用过滤后的数据更新列表
	 */
	private void initFilteredAdapter(){
		contactAdapter = new FilteredContactAdapter(this,this, 
				filteredContacts, R.layout.select_local_contact_item, new String[]{"name","sort"},
				new int[]{R.id.textview_name,R.id.textview_title});
		contactListView.setAdapter(contactAdapter);
	}

	/**
	 * 根据字母表中字母在ListView中的位置
	 * @param section
	 * @return
	 */
	public int getPositionForSection(int section) {
		// Returns the first row whose uppercased first sort character equals section; section 'C'
		// (67) finds the first contact under C. It returns -1 when none match. It scans
		// allContacts, not the filtered list.
		for (int i = 0; i < allContacts.size(); i++) {
			if(String.valueOf(allContacts.get(i).get("sort")).toUpperCase().charAt(0)==section)
				return i;
		}
		return -1;
	}

	@SuppressLint("DefaultLocale")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_local_contacts);
		
		HeadTitleView title = (HeadTitleView) findViewById(R.id.title);
		title.setOnHeadClickListener(new ContactActionListener(this));
		contactListView = (ListView) findViewById(R.id.country_lvcountry);
		// The adapter over allContacts is attached before the load task starts.
		initAdapter();
		contactListView.setOnItemClickListener(new ContactItemClickListener(this));

		new LoadContactsTask(this,this).execute();

		initViews();
	}

}

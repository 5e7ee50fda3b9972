/*
 * Shows contact search results grouped into team members, groups and friends in an expandable
 * list. When started with a "searchtext" extra, initViews pre-fills the box, hides the keyboard,
 * queries ContactSyncManager.searchAll for the current organization and user, and fills the three
 * groups the adapter was built with. Later edits and clearing are handled by ContactsSearchWatcher
 * and ClearSearchClickListener, which bindListeners attaches only after that first search.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.contacts.ContactSearchAdapter;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsSearchActivity extends SwipeBackActivity {
  EditText searchEdit;
  ImageView clearButton;
  ExpandableListView resultList;
  ContactSearchAdapter adapter;

  List<String> groupNames;
  Map<String, List<Object>> groupItems;
  Context context;

  private ContactSyncManager contactService;

  /**
   * Searches within the current organization on behalf of the logged-in user, and logs the result
   * map before returning it.
   */
  final Map<String, Object> searchContacts(String filter) {

    Map<String, Object> datamap =
        contactService.searchAll(MainApplication.loadUserInfo().getCurrentOrganization().getSid(),
            MainApplication.loadUserInfo().getSid(), filter);
    Logger.logInfo(datamap.toString());
    return datamap;
  }

  private void initViews() {
    searchEdit = (EditText) findViewById(R.id.filter_edit);
    // The query is limited with createLengthFilter(32, false).
    searchEdit.setFilters(new InputFilter[] {AppUtils.createLengthFilter(32, false)});
    clearButton = (ImageView) findViewById(R.id.btn_clear_search_text);

    resultList = (ExpandableListView) findViewById(R.id.expandable_listview);
    resultList.setOnChildClickListener(new ContactsExpandableClickListener(this));
    groupNames = new ArrayList<String>();
    groupItems = new HashMap<String, List<Object>>();
    adapter = new ContactSearchAdapter(context, groupNames, groupItems);
    resultList.setAdapter(adapter);

    String filter = getIntent().getStringExtra("searchtext");
    // With no non-blank extra, the list stays empty until the watcher reacts to typing.
    if (EmptyUtils.isNotBlank(filter)) {
      searchEdit.setText(filter);
      clearButton.setVisibility(View.VISIBLE);
      searchEdit.setSelection(filter.length());

      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // 如果当前输入法已经激活
      if (imm.isActive()) {
        // 隐藏键盘
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

      Map<String, Object> searchResult = searchContacts(filter);

      // Group order fixes the adapter's group positions. Each name keys the list taken from the
      // "teamUser", "group" and "friends" entries of the search map.
      groupNames.add("团队");
      groupNames.add("频组");
      groupNames.add("好友");

      groupItems.put(groupNames.get(0), (List<Object>) searchResult.get("teamUser"));
      groupItems.put(groupNames.get(1), (List<Object>) searchResult.get("group"));
      groupItems.put(groupNames.get(2), (List<Object>) searchResult.get("friends"));

      adapter.notifyDataSetChanged();

      // Every group is expanded, so all result sections are open when the screen appears.
      for (int i = 0; i < adapter.getGroupCount(); i++) {
        resultList.expandGroup(i);
      }
    }
  }

  private void bindListeners() {
    clearButton.setOnClickListener(new ClearSearchClickListener(this));
    searchEdit.addTextChangedListener(new ContactsSearchWatcher(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contacts_search);
    contactService = new ContactSyncManager(this);
    context = this;

    initViews();
    bindListeners();
  }
}

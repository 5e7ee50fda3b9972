/*
 * Shows a search page with three lists: conversations, file records and contacts. In onCreate,
 * each list is filled with fixed rows built in code and drawn by SimpleAdapter with the
 * search_result_item layout. Typed text goes to SearchTextWatcher, and the delete icon clears the
 * box through this activity's onClick. initViews must run before the three load methods, because
 * it sets the context they pass to SimpleAdapter and finds the lists they fill.
 */
package com.quamefen.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.quamefen.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchRecordActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText searchEdit;
    private ListView conversationList, fileList, contactList;
    private Context context;
    ImageView deleteButton;

    private void initViews() {
        // Assigned here rather than in a field initializer; every load method reads it.
        context = this;
        conversationList = (ListView) findViewById(R.id.listview_conversation);
        fileList = (ListView) findViewById(R.id.listview_file_record);
        contactList = (ListView) findViewById(R.id.listview_contact_list);
        conversationList.smoothScrollToPosition(0, 0);
        fileList.smoothScrollToPosition(0, 0);
        contactList.smoothScrollToPosition(0, 0);
        deleteButton = (ImageView) findViewById(R.id.ivDeleteText);
        deleteButton.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

    }

    private void loadConversations() {
        // Each row is a map whose "name" and "count" values SimpleAdapter copies into
        // tv_search_item_name and tv_search_item_msgcount, in the order the two arrays below pair
        // them.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("name", "张三");
        item.put("count", "一条消息记录");
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("name", "李四");
        item1.put("count", "一条消息记录");
        data.add(item);
        data.add(item1);
        SimpleAdapter sAdapter = new SimpleAdapter(context, data,
                R.layout.search_result_item, new String[]{"name", "count"},
                new int[]{R.id.tv_search_item_name,
                        R.id.tv_search_item_msgcount});
        conversationList.setAdapter(sAdapter);

    }

    private void loadFiles() {
        // Uses the same row format as loadConversations, with two rows for the file record list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("name", "海岸示例集团");
        item.put("count", "一条相关记录");
        data.add(item);
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("name", "北辰示例集团");
        item1.put("count", "一条相关记录");
        data.add(item1);
        SimpleAdapter sAdapter = new SimpleAdapter(context, data,
                R.layout.search_result_item, new String[]{"name", "count"},
                new int[]{R.id.tv_search_item_name,
                        R.id.tv_search_item_msgcount});
        fileList.setAdapter(sAdapter);

    }

    private void loadContacts() {
        // Uses the same row format, with a single row for the contact list.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String, String> item = new HashMap<String, String>();
        item.put("name", "赵丽颖");
        item.put("count", "一条相关记录");
        data.add(item);
        SimpleAdapter sAdapter = new SimpleAdapter(context, data,
                R.layout.search_result_item, new String[]{"name", "count"},
                new int[]{R.id.tv_search_item_name,
                        R.id.tv_search_item_msgcount});
        contactList.setAdapter(sAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the delete icon is registered with this listener, and any other id falls through to
        // the default. Setting empty text also reaches SearchTextWatcher, as every text change
        // does.
        switch (view.getId()) {
            case R.id.ivDeleteText:
                searchEdit.setText("");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        initViews();
        // Each load touches only its own list, so their order does not matter.
        loadConversations();
        loadFiles();

        loadContacts();

    }

}

/*
 * Searches documents by title. The full list comes either from the "list" extra or from a
 * DocumentApi query answered by DocumentSearchCallback. filteredDocuments is the list the adapter
 * shows, and filterDocuments rebuilds it in place from allDocuments for each constraint. A
 * "searchtext" extra fills in the box, runs the filter at once and hides the keyboard. Back and
 * clear taps go to SearchBarClickListener, text changes to SearchTextWatcher, and result taps to
 * SearchResultItemClickListener.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quamefen.android.IM.DocumentApi;
import com.quamefen.android.R;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;

/**
 * 搜索文件
 */
public class SearchFileActivity extends com.quamefen.android.activity.SwipeBackActivity {

    private ImageView backButton;
    ImageView deleteButton;
    EditText searchEdit;
    /**
     * The adapter wraps filteredDocuments, so filtering must change that list in place and never
     * replace it.
     */
    private com.quamefen.android.adapter.document.DocumentAdapter searchAdapter;
    private ListView listView;
    Context context;
    ArrayList<DocumentDetail> allDocuments; //所有文档
    ArrayList<DocumentDetail> filteredDocuments; //过滤之后的文档
    //搜索界面点击事件(点击返回和删除按钮)
    View.OnClickListener clickListener = new SearchBarClickListener(this);
    //搜索栏监听事件(每个字符输入都给予判断)
    TextWatcher textWatcher = new SearchTextWatcher(this);


    /**
     * 过滤文档列表
     */
    final void filterDocuments(String constraint) {
        if (filteredDocuments != null) {
            filteredDocuments.clear();
        }
        // The match is a case-sensitive substring test on the document name: "plan" matches
        // "planning.doc" but not "Plan.doc". Documents with a blank name never match.
        for (int i = 0; i < allDocuments.size(); i++) {
            String title = allDocuments.get(i).getCname();
            if (EmptyUtils.isNotBlank(title)) {
                if (title.indexOf(constraint) >= 0) {
                    filteredDocuments.add(allDocuments.get(i));
                }
            }
        }
        // An empty constraint replaces the loop's result with every document and hides the clear
        // button.
        if (constraint.isEmpty() || constraint.equals("")) {
            filteredDocuments.clear();
            filteredDocuments.addAll(allDocuments);

            deleteButton.setVisibility(View.GONE); //隐藏 x 号
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_search_file);
        backButton = (ImageView) findViewById(R.id.img_search_back);
        deleteButton = (ImageView) findViewById(R.id.img_search_delet);
        searchEdit = (EditText) findViewById(R.id.et_Search);
        // Typed input is capped at 32 characters by the app's length filter.
        searchEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(32, false)});
        backButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        searchEdit.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(textWatcher);
        // The adapter needs the lists that onCreate allocates, which is why onCreate calls
        // initViews last.
        searchAdapter = new com.quamefen.android.adapter.document.DocumentAdapter(filteredDocuments, context);
        listView.setAdapter(searchAdapter);
        listView.setOnItemClickListener(new SearchResultItemClickListener(this));

        String searchText = getIntent().getStringExtra("searchtext");
        if (EmptyUtils.isNotBlank(searchText)) {
            searchEdit.setText(searchText);
            deleteButton.setVisibility(View.VISIBLE);  //显示 x 号
            searchEdit.setSelection(searchText.length());
            //过滤文档列表
            filterDocuments(searchText);

            //隐藏虚拟键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_search_file);
        context = this;
        allDocuments = new ArrayList<DocumentDetail>();
        filteredDocuments = new ArrayList<DocumentDetail>();
        // With a "list" extra, both lists start with the same documents. Without it, both start
        // empty and the documents are requested from DocumentApi with empty filter arguments.
        if (getIntent().hasExtra("list")) {
            filteredDocuments.addAll((ArrayList<DocumentDetail>) getIntent().getSerializableExtra("list"));
            allDocuments.addAll(filteredDocuments);
        } else {
            DocumentApi.getInstance(context).findByParams("加载中...", "", "", "", new DocumentSearchCallback(this));
        }

        initViews();
    }
}

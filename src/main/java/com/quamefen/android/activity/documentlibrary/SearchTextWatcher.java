package com.quamefen.android.activity.documentlibrary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 搜索栏监听事件：每输入一个字符都按文件名过滤
class SearchTextWatcher implements TextWatcher {
    final SearchFileActivity activity;

    SearchTextWatcher(SearchFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.deleteButton.setVisibility(View.VISIBLE); //显示 x 号
        activity.filterDocuments(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

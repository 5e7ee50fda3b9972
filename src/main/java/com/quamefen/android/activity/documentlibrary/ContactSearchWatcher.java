package com.quamefen.android.activity.documentlibrary;

import android.text.Editable;
import android.text.TextWatcher;

// 按姓名过滤文档上传人
class ContactSearchWatcher implements TextWatcher {
    final DocumentLibraryActivity activity;

    ContactSearchWatcher(DocumentLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.filterContacts(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Clears the contact search box by setting the activity's search field to empty text.
 */
package com.quamefen.android.activity.contacts;

import android.view.View;

/**
 * 清除搜索联系人事件
 */
class ClearSearchClickListener implements View.OnClickListener {

    final ContactsSearchActivity activity;

    ClearSearchClickListener(ContactsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }

}

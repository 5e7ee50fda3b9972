/*
 * Toggles the selection of a tapped contact row and mirrors the new state on that row's checkbox.
 */
package com.quamefen.android.activity.register;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;

import java.util.Map;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final SelectLocalContactActivity activity;

    ContactItemClickListener(SelectLocalContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Map<String, Object> item;
        // The row position indexes allContacts when the search text is blank and filteredContacts
        // otherwise, the same choice the header button makes when collecting results.
        if (EmptyUtils.isBlank(activity.filterEdit.getText().toString())) {
            item = activity.allContacts.get(position);
        } else {
            item = activity.filteredContacts.get(position);
        }
        // The flag is stored in the row map as well as on the checkbox, so it is still there after
        // the row view is recycled and when results are collected.
        item.put("check", !Boolean.valueOf(item.get("check").toString()));
        CheckBox box = (CheckBox) view.findViewById(R.id.cb_select_item);
        box.setChecked(Boolean.valueOf(item.get("check").toString()));
    }
}

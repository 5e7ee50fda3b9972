/*
 * Returns the contacts the user ticked to the activity that opened the contact picker. Only the
 * third header button does anything. It reads the "check" flag of each row map and collects the
 * "data" object of each ticked row into a list. That list goes back as the "data" extra with
 * RESULT_OK, and the picker closes.
 */
package com.quamefen.android.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ContactActionListener implements HeadTitleCallback {
    final SelectLocalContactActivity activity;

    ContactActionListener(SelectLocalContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstButtonClick(View v) {
    }

    @Override
    public void onSecondButtonClick(View v) {
    }

    @Override
    public void onThirdButtonClick(View v) {
        Intent it = new Intent();
        List<TeamContacts> selectedContacts = new ArrayList<TeamContacts>();
        // The source list follows the search box. With filter text, only rows in filteredContacts
        // are scanned, so ticked contacts hidden by the filter are left out. With blank text,
        // allContacts is scanned.
        if (EmptyUtils.isNotBlank(activity.filterEdit.getText().toString())) {
            for (Map<String, Object> item : activity.filteredContacts) {
                // "check" holds a Boolean, so this round trip through toString turns it back into
                // true or false.
                if (Boolean.valueOf(item.get("check").toString()))
                    selectedContacts.add((TeamContacts) item.get("data"));
            }
        } else {
            for (Map<String, Object> item : activity.allContacts) {
                if (Boolean.valueOf(item.get("check").toString()))
                    selectedContacts.add((TeamContacts) item.get("data"));
            }
        }
        // The ArrayList is cast to Serializable so that putExtra stores it as a serializable
        // extra.
        it.putExtra("data", (Serializable) selectedContacts);
        activity.setResult(Activity.RESULT_OK, it);
        activity.finish();
    }

    @Override
    public void onFourthButtonClick(View v) {
    }
}

/*
 * Filters as the user types, in one of two modes chosen by the constructor. For FriendsFragment it
 * passes the text to PinyinUtils.filterData with the fragment's friends and adapter, and shows the
 * clear button only while the text is non-empty. For CompanyContactsActivity it rebuilds the
 * contact list and hands it to that activity's adapter. The mode depends on whether
 * companyActivity is set; in company mode fragment is null.
 */
package com.quamefen.android.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/** Filters the friend list as the text changes and toggles clear button. */
class FilterTextWatcher implements TextWatcher {

    private final FriendsFragment fragment;
    private CompanyContactsActivity companyActivity;

    FilterTextWatcher(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    /** Filters the team list of CompanyContactsActivity by name or pinyin. */
    FilterTextWatcher(CompanyContactsActivity activity) {
        this.fragment = null;
        this.companyActivity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (companyActivity != null) {
            String query = s.toString().toLowerCase();
            List<TeamContacts> result = new ArrayList<TeamContacts>();
            for (TeamContacts contact : companyActivity.contacts) {
                String name = contact.getCname() != null ? contact.getCname() : "";
                String pinyin = contact.getFullPY() != null ? contact.getFullPY().toLowerCase() : "";
                // A contact matches when its name contains the raw, case-kept text or its
                // lowercased full pinyin starts with the lowercased text. For example, "Zh"
                // matches pinyin "zhangsan". Empty text matches every contact, and a null name or
                // pinyin counts as "".
                if (name.contains(s.toString()) || pinyin.startsWith(query)) {
                    result.add(contact);
                }
            }
            companyActivity.adapter.setContacts(result);
            return;
        }
        PinyinUtils.filterData(s.toString(), fragment.friends, fragment.friendAdapter);
        if (!(s.toString().equals(""))) {
            fragment.clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            fragment.clearSearchButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Watches the AddFriendsActivity search field: non-blank text starts a phone search and shows the
 * clear button, while blank text hides both the result layout and the clear button.
 */
package com.quamefen.android.activity.contacts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quamefen.android.utils.EmptyUtils;

class SearchTextWatcher implements TextWatcher {
    final AddFriendsActivity owner;
    SearchTextWatcher(AddFriendsActivity paramAddFriendsActivity) {
        this.owner = paramAddFriendsActivity;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                                  int paramInt3) {
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2,
                              int paramInt3) {
        String searchValue = paramCharSequence.toString();
        // Runs on every change, so each intermediate value triggers its own search; typing three
        // digits, for example, calls searchByPhone three times.
        if (EmptyUtils.isNotBlank(searchValue)) {
            this.owner.searchByPhone(searchValue);
            this.owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.owner.phoneContactsLayout.setVisibility(View.GONE);
            this.owner.clearButton.setVisibility(View.GONE);
        }
    }
}

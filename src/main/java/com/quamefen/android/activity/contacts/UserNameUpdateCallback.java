/*
 * On success, stores the received user name in the static ContactsMianActivity.tagSecondary. It
 * stores an empty string instead when EmptyUtils.isNotBlank rejects the name, and failures change
 * nothing.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.IM.ResultListener;
import com.quamefen.android.utils.EmptyUtils;

class UserNameUpdateCallback implements ResultListener {

    final ContactsMianActivity activity;

    UserNameUpdateCallback(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userName) {
        if (EmptyUtils.isNotBlank(userName)) {
            ContactsMianActivity.tagSecondary = userName;
        } else {
            ContactsMianActivity.tagSecondary = "";
        }
    }

    @Override
    public void onFailure(String error) {

    }

}

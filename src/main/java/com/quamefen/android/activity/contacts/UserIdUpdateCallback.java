/*
 * Stores the user id received on success in the static ContactsMianActivity.tagPrimary. A failure
 * leaves the previous value in place.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.IM.ResultListener;

class UserIdUpdateCallback implements ResultListener {

    final ContactsMianActivity activity;

    UserIdUpdateCallback(ContactsMianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String userId) {
        ContactsMianActivity.tagPrimary = userId;
    }

    @Override
    public void onFailure(String error) {

    }

}

/*
 * Delivers a team contacts list to a TeamContactsListCallback: a successful response passes its
 * list to onLoaded, an unsuccessful one passes the server's getMsg text to onError, and transport
 * errors go to onError unchanged.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

/**
 * Unlike TeamContactsCallback, passes the server message on to the listener.
 */
class TeamContactsResultCallback extends JsonHttpHandler<JsonResult<List<TeamContacts>>> {
    final DocumentApi owner;
    private final TeamContactsListCallback callback;

    TeamContactsResultCallback(DocumentApi documentApi, TeamContactsListCallback contactsListener) {
        super();
        owner = documentApi;
        callback = contactsListener;
    }

    @Override
    public void handleResult(JsonResult<List<TeamContacts>> jsonResult) {
        if (jsonResult != null && jsonResult.isSuccess()) {
            callback.onLoaded(jsonResult.getResult());
        } else {
            // A null result reaches this branch too.
            callback.onError(jsonResult != null ? jsonResult.getMsg() : null);
        }
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

}

/*
 * Delivers a team contacts list from a JSON response to a TeamContactsListCallback. A successful
 * result passes its list to onLoaded; an unsuccessful or null result reports the fixed text
 * "获取数据失败" through onError, without any message from the server.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.JsonHttpHandler;

import java.util.List;

class TeamContactsCallback extends JsonHttpHandler<JsonResult<List<TeamContacts>>> {
    final DocumentApi owner;
    private final TeamContactsListCallback callback;

    TeamContactsCallback(DocumentApi documentApi, TeamContactsListCallback contactsListener) {
        super();
        owner = documentApi;
        callback = contactsListener;
    }

    @Override
    public void handleResult(JsonResult<List<TeamContacts>> jsonResult) {
        if (jsonResult != null && jsonResult.isSuccess()) {
            callback.onLoaded(jsonResult.getResult());
        } else {
            callback.onError("获取数据失败");
        }
    }

    /**
     * Transport errors are passed on to the listener.
     */
    @Override
    public void onError(String error) {
        callback.onError(error);
    }

}

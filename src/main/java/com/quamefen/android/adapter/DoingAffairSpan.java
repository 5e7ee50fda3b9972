/*
 * A clickable text span that opens DoingAffairActivity, passing the parameter map's "temp" entry
 * as the "createtime" extra after logging it.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;
import com.quamefen.android.utils.Logger;

import java.util.Map;

class DoingAffairSpan extends ClickableSpan {
    final MsgChatAdapter adapter;
    private final Map params;

    DoingAffairSpan(MsgChatAdapter adapter, final Map params) {
        super();
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, DoingAffairActivity.class);

        Logger.logError((String) params.get("temp"));
        // The entry is cast to String. A missing key puts a null extra, and a non-String value
        // throws ClassCastException.
        intent.putExtra("createtime", (String) params.get("temp"));

        adapter.activity.startActivity(intent);
    }
}

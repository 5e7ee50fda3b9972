/*
 * Click span for a user mention backed by a parameter map. A click opens UserDetailActivity with
 * the map's "sid" value, and the text uses the atcolor resource without an underline.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.activity.UserDetailActivity;

import java.util.Map;

class UserParamsLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;
    private final Map params;

    UserParamsLinkSpan(MsgChatAdapter adapter, Map params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onClick(View widget) {

        // A sid of "0" makes the click do nothing. The map must hold a String under "sid", since
        // the value is cast and compared directly. Example: {"sid": "0"} opens nothing, while
        // {"sid": "42"} opens the detail page with sid 42.
        if (!((String) (params.get("sid"))).equals("0")) {
            Intent intent = new Intent(adapter.activity, UserDetailActivity.class);
            intent.putExtra("sid", (String) (params.get("sid")));
            adapter.activity.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(adapter.activity.getResources().getColor(R.color.atcolor));
        ds.setUnderlineText(false);
    }
}

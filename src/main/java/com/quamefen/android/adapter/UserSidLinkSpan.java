/*
 * Click span that opens UserDetailActivity for a sid fixed at construction. It leaves drawing to
 * ClickableSpan, so the text keeps the default link color and underline.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;

class UserSidLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;
    private final String sid;

    UserSidLinkSpan(MsgChatAdapter adapter, String sid) {
        this.adapter = adapter;
        this.sid = sid;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.activity, UserDetailActivity.class);
        intent.putExtra("sid", sid);
        adapter.activity.startActivity(intent);
    }
}

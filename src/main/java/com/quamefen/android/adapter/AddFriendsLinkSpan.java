/*
 * Click span that opens AddFriendsActivity from the adapter's activity. It draws its text in a
 * fixed blue, #27a8f4, with no underline, and holds no state beyond the adapter reference.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.contacts.AddFriendsActivity;

class AddFriendsLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;

    AddFriendsLinkSpan(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.activity, AddFriendsActivity.class);
        adapter.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#27a8f4"));
        // Turns off the underline that the super call switched on, so only the color marks the
        // link.
        ds.setUnderlineText(false);
    }
}

/*
 * Click span that opens UserDetailActivity for the user sid of the adapter's friendApply. It is
 * drawn in the fixed blue #27a8f4 without an underline.
 */
package com.quamefen.android.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.activity.UserDetailActivity;

class UserCardLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;

    UserCardLinkSpan(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.activity, UserDetailActivity.class);
        // The sid is read at click time from adapter.friendApply, so it reflects the request the
        // adapter holds then, and that field must be non-null when the user taps.
        intent.putExtra("sid", adapter.friendApply.getUserSid().toString());
        adapter.activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#27a8f4"));
        ds.setUnderlineText(false);
    }
}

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

class UserProfileLinkSpan extends ClickableSpan {
    final MsgChatAdapter adapter;

    UserProfileLinkSpan(MsgChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.activity, UserDetailActivity.class);
        // The sid comes from adapter.friendApply when the span is clicked, not when it is built,
        // so that field must be non-null at click time.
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

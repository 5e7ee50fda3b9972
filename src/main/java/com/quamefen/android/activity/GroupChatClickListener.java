/*
 * Opens a group chat for the IMGroup held in the clicked view's tag, sending its sid and cname as
 * the receiver with conversationType 2, then closes the left menu.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.entity.IMGroup;

class GroupChatClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    GroupChatClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IMGroup userInfo = (IMGroup) v.getTag();
        Intent intent = new Intent(this.activity, MsgChatActivity.class);
        intent.putExtra("receID", userInfo.getSid());
        intent.putExtra("receName", userInfo.getCname());
        intent.putExtra("conversationType", 2);
        activity.startActivity(intent);
        activity.leftMenu.closeMenu(false);
    }
}

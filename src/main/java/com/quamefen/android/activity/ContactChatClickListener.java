/*
 * Opens a one-to-one chat with the user stored in the clicked view's tag, then closes the left
 * menu without animation.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.entity.UserInfo;

class ContactChatClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    ContactChatClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a UserInfo; its sid and cname become the chat's receiver, with
        // conversationType 1.
        UserInfo userInfo = (UserInfo) v.getTag();
        Intent intent = new Intent(this.activity, MsgChatActivity.class);
        intent.putExtra("receID", userInfo.getSid());
        intent.putExtra("receName", userInfo.getCname());
        intent.putExtra("conversationType", 1);
        activity.startActivity(intent);
        activity.leftMenu.closeMenu(false);
    }
}

/*
 * Opens a chat with the user in the clicked view's tag, picks the conversation type from its
 * isManager value, then closes the left menu.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.entity.UserInfo;

class UserChatClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    UserChatClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = (UserInfo) v.getTag();
        Intent intent = new Intent(this.activity, MsgChatActivity.class);
        intent.putExtra("receID", userInfo.getSid());
        intent.putExtra("receName", userInfo.getCname());
        // isManager 1 gives type 1, or type 4 when the sid is "1"; isManager 2 or 3 gives type 2;
        // any other value sends no conversationType extra at all.
        if (userInfo.getIsManager() == 1) {
            if (userInfo.getSid().equals("1")) {
                intent.putExtra("conversationType", 4);
            } else {
                intent.putExtra("conversationType", 1);
            }
        } else if (userInfo.getIsManager() == 2 || userInfo.getIsManager() == 3) {
            intent.putExtra("conversationType", 2);
        }
        activity.startActivity(intent);
        activity.leftMenu.closeMenu(false);
    }
}

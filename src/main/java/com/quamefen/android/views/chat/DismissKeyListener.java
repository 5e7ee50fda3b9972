/*
 * Back-key handler on the popup content. On back it dismisses the menu's popup, nulls the
 * reference so the next long press rebuilds it, and consumes the key; other keys pass through.
 */
package com.quamefen.android.views.chat;

import android.view.KeyEvent;
import android.view.View;

class DismissKeyListener implements View.OnKeyListener {
    final ChatMsgMenu menu;

    DismissKeyListener(ChatMsgMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            menu.popupWindow.dismiss();
            menu.popupWindow = null;
            return true;
        }
        return false;
    }
}

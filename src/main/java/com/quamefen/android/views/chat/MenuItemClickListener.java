/*
 * Sends a menu row click, by its label text, to the matching ChatMsgMenu action. It then dismisses
 * the popup and clears the reference so the next long press builds a fresh menu.
 */
package com.quamefen.android.views.chat;

import android.view.View;
import android.widget.TextView;

class MenuItemClickListener implements View.OnClickListener {
    final ChatMsgMenu menu;

    MenuItemClickListener(ChatMsgMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The view is the row TextView set up in addMenuItem; an unknown label runs no action but
        // still closes the menu.
        String title = String.valueOf(((TextView) v).getText());
        if (title.equals("星标")) {
            menu.starMessage();
        } else if (title.equals("复制")) {
            menu.copyText(v);
        } else if (title.equals("转发")) {
            menu.forwardMessage(v);
        } else if (title.equals("转存")) {
            menu.saveToLibrary(v);
        } else if (title.equals("删除")) {
            menu.deleteMessage(v);
        } else if (title.equals("下载")) {
            menu.downloadFile(v);
        } else if (title.equals("撤回")) {
            menu.revokeMessage(v);
        }

        menu.popupWindow.dismiss();
        menu.popupWindow = null;

    }
            }

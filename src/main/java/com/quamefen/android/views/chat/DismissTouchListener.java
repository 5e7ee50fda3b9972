/*
 * Touch handler on the popup content that dismisses a showing popup and clears the menu's
 * reference. It returns false, so the touch still reaches other handlers.
 */
package com.quamefen.android.views.chat;

import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
	final ChatMsgMenu menu;
	DismissTouchListener(ChatMsgMenu menu) {
		this.menu = menu;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//点击菜单以外地方隐藏菜单
		if (menu.popupWindow.isShowing()) {
			menu.popupWindow.dismiss();
			menu.popupWindow = null;
		}
		
		return false;
	}
}

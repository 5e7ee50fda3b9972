package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Inserts a face, emoji, symbol, letter or other icon chosen from one of five menus.
 */
class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {

	final MsgChatActivity activity;
	private final int menuType;

	ChatEmojiItemClickListener(MsgChatActivity activity, int menuType) {
		this.activity = activity;
		this.menuType = menuType;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		// Names are wrapped in one delimiter on each side; e.g. "[smile]" passes "smile" and
		// length 5.
		if (menuType == 1) {
			// The icon index wraps with modulo, but the name index does not, so each names array
			// must cover every grid position.
			activity.insertFace(activity.faceIcons[position % activity.faceIcons.length], activity.faceNames[position].substring(1, activity.faceNames[position].length() - 1),
					activity.faceNames[position].length() - 2, position, menuType);
		} else if (menuType == 2) {
			activity.insertFace(activity.emojiIcons[position % activity.emojiIcons.length], activity.emojiNames[position].substring(1, activity.emojiNames[position].length() - 1),
					activity.emojiNames[position].length() - 2, position, menuType);
		} else if (menuType == 3) {
			activity.insertFace(activity.symbolIcons[position % activity.symbolIcons.length], activity.symbolNames[position].substring(1, activity.symbolNames[position].length() - 1),
					activity.symbolNames[position].length() - 2, position, menuType);
		} else if (menuType == 4) {
			activity.insertFace(activity.alphaIcons[position % activity.alphaIcons.length], activity.alphaNames[position].substring(1, activity.alphaNames[position].length() - 1),
					activity.alphaNames[position].length() - 2, position, menuType);
		} else if (menuType == 5) {
			activity.insertFace(activity.otherIcons[position % activity.otherIcons.length], activity.otherNames[position].substring(1, activity.otherNames[position].length() - 1),
					activity.otherNames[position].length() - 2, position, menuType);
		}
	}
}

/*
 * Inserts the face tapped in one of five face grids into the chat input. The menu type fixed at
 * construction chooses which pair of id and name arrays on the chat screen is read. The name at
 * the tapped position has its first and last characters removed, and that trimmed text, its
 * length, the position and the menu type are passed to insertFace together with the face id.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatEmojiItemClickListener implements AdapterView.OnItemClickListener {

	final MsgChatActivity activity;
	/**
	 * Grid number 1 to 5; any other value makes taps do nothing.
	 */
	private final int menuType;

	ChatEmojiItemClickListener(MsgChatActivity activity, int menuType) {
		this.activity = activity;
		this.menuType = menuType;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		if (menuType == 1) {
			// For a name such as "[ab]", substring(1, 3) gives "ab" and the length passed is 4 - 2
			// = 2; the id index wraps with the modulo, while the name index uses the position
			// directly.
			activity.insertFace(activity.faceIds1[position % activity.faceIds1.length], activity.faceNames1[position].substring(1, activity.faceNames1[position].length() - 1),
					activity.faceNames1[position].length() - 2, position, menuType);
		} else if (menuType == 2) {
			activity.insertFace(activity.faceIds2[position % activity.faceIds2.length], activity.faceNames2[position].substring(1, activity.faceNames2[position].length() - 1),
					activity.faceNames2[position].length() - 2, position, menuType);
		} else if (menuType == 3) {
			activity.insertFace(activity.faceIds3[position % activity.faceIds3.length], activity.faceNames3[position].substring(1, activity.faceNames3[position].length() - 1),
					activity.faceNames3[position].length() - 2, position, menuType);
		} else if (menuType == 4) {
			activity.insertFace(activity.faceIds4[position % activity.faceIds4.length], activity.faceNames4[position].substring(1, activity.faceNames4[position].length() - 1),
					activity.faceNames4[position].length() - 2, position, menuType);
		} else if (menuType == 5) {
			activity.insertFace(activity.faceIds5[position % activity.faceIds5.length], activity.faceNames5[position].substring(1, activity.faceNames5[position].length() - 1),
					activity.faceNames5[position].length() - 2, position, menuType);
		}
	}
}

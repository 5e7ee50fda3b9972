/*
 * Item click listener that ignores every tap; it keeps a reference to the chat screen but reads
 * nothing from it.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.AdapterView;

class NoopItemClickListener implements AdapterView.OnItemClickListener {

	final MsgChatActivity activity;

	NoopItemClickListener(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}

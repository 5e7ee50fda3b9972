/*
 * Click listener that ignores every click; the chat screen reference it keeps is never read.
 */
package com.quamefen.android.activity;

import android.view.View;

class EmptyClickListener2 implements View.OnClickListener {

	final MsgChatActivity activity;

	EmptyClickListener2(MsgChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}

}

package com.quamefen.android.adapter;

import android.view.View;

/**
 * ViewHolder 隐藏
 *
 */
class HideViewRunnable implements Runnable {
	/**
	 * Reads the adapter's current holder when the task runs, not the one present when it was
	 * posted.
	 */
	final ChatMsgAdapter host;

	/**
	 * 初始化 
	 * @param host The adapter to access the instance 
	 */
	HideViewRunnable(ChatMsgAdapter host) {
		this.host = host;
	}
	@Override
	public void run() {
		// Hides the overlay of whatever row that holder belongs to at that moment.
		host.holder.roundProgress.setVisibility(View.GONE);
	}
}

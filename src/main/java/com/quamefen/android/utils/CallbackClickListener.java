/*
 * Click listener that only invokes a SimpleCallback; it dismisses no dialog, so closing is left to
 * the callback.
 */
package com.quamefen.android.utils;

import android.view.View;
import android.view.View.OnClickListener;

class CallbackClickListener implements OnClickListener {
	private final SimpleCallback callback;

	CallbackClickListener(SimpleCallback callback) {
		this.callback = callback;
	}

	public void onClick(View v) {
		callback.call();
	}
}

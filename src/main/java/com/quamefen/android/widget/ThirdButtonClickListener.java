/*
 * Passes a click on to the title view's callback as onThirdButtonClick; with no callback set, the
 * click does nothing.
 */
package com.quamefen.android.widget;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
	final HeadTitleView titleView;
	
	ThirdButtonClickListener(HeadTitleView titleView) {
		this.titleView = titleView;
	}
	
	@Override
	public void onClick(View v) {
		if (this.titleView.callback == null) {
			return;
		}
		this.titleView.callback.onThirdButtonClick(v);
	}
}

/*
 * Click handler in WarnContactActivity that only shows a short "search" toast; it performs no
 * search and changes no state.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.widget.Toast;

class SearchToastClickListener implements View.OnClickListener {

	final WarnContactActivity activity;

	SearchToastClickListener(WarnContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.activity, "搜索", Toast.LENGTH_SHORT).show();
	}
}

/*
 * Handles the search bar's two buttons by view id. The back button finishes AboutMeSearchActivity,
 * the delete button empties the search input, and other ids do nothing.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.R;

class SearchBarClickListener implements View.OnClickListener{
	
	final AboutMeSearchActivity activity;
	SearchBarClickListener(AboutMeSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search_back:
			activity.finish();
			break;
		case R.id.img_search_delet:
			activity.searchInput.setText("");
			break;
		default:
			break;
		}
		
	}
}

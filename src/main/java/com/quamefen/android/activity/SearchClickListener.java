/*
 * Click handler that opens SearchActivity, building the intent with the main activity's activity
 * field as context.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.search.SearchActivity;

class SearchClickListener implements View.OnClickListener
{
	final MainActivity activity;

	SearchClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.activity, SearchActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Opens the detail screen for the tapped row, passing that row's sid as the "detailsType" extra.
 * Nothing happens while the activity's messages list is null.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.utils.EmptyUtils;

class AboutMeItemClickListener implements AdapterView.OnItemClickListener {
	final AboutMeActivity aboutMeActivity;

	AboutMeItemClickListener(AboutMeActivity paramAboutMeActivity) {
		this.aboutMeActivity = paramAboutMeActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
		if (EmptyUtils.isNotNull(this.aboutMeActivity.messages)) {
			Intent intent = new Intent(this.aboutMeActivity.self, AboutMeDetailActivity.class);
			// The row position indexes messages directly, so the list must be in the same order as
			// the adapter's rows.
			intent.putExtra("detailsType", this.aboutMeActivity.messages.get(position).getSid());
			this.aboutMeActivity.startActivity(intent);
		}
	}
}

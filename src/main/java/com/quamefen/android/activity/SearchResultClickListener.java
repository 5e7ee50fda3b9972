/*
 * Opens StarCollectDetailsActivity for a tapped search result. It passes "@msg" as detailsType,
 * plus the sender's sid and name, the content and the send time.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.activity.starcollect.StarCollectDetailsActivity;
import com.quamefen.android.utils.EmptyUtils;

class SearchResultClickListener implements AdapterView.OnItemClickListener{
	
	final AboutMeSearchActivity activity;
	SearchResultClickListener(AboutMeSearchActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(EmptyUtils.isCollectionNotEmpty(activity.messages)){
			Intent i = new Intent(activity.self,StarCollectDetailsActivity.class);
			i.putExtra("detailsType", "@msg");
			// position indexes activity.messages directly, so the adapter's rows must follow that
			// list's order.
			i.putExtra("sid", activity.messages.get(position).getSenderSid());
			i.putExtra("name", activity.messages.get(position).getSenderCname());
			i.putExtra("text", activity.messages.get(position).getContent());
			i.putExtra("time", activity.messages.get(position).getSendTime());
			activity.startActivity(i);
		}
		
	}
}

package com.quamefen.android.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quamefen.android.entity.TeamContacts;

/**
 * The call icon of a dial-pad match: calls the contact held in the icon's tag.
 */
class CallClickListener implements View.OnClickListener {
	final CallListAdapter adapter;

	CallClickListener(CallListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag must be the TeamContacts set by CallListAdapter.getView; any other tag throws
		// ClassCastException.
		TeamContacts contact = (TeamContacts) v.getTag();
		// ACTION_CALL dials at once and needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact.getTelephone()));
		adapter.context.startActivity(intent);
	}
}

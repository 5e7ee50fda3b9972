/*
 * Empties the create-team activity's team name field whenever the clear icon this listener is
 * attached to is clicked.
 */
package com.quamefen.android.activity.register;

import android.view.View;

class ClearTeamNameListener implements View.OnClickListener {

	final CreateTeamActivity activity;

	ClearTeamNameListener(CreateTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.teamNameEdit.setText("");
	}

}

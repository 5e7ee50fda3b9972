/*
 * Opens the affair detail screen for a tapped left-drawer row, passing the row's tagged
 * DoingAffairModel as the "data" extra, then closes the left drawer.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;
import com.quamefen.android.entity.DoingAffairModel;

class DoingAffairItemClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

	DoingAffairItemClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The cast relies on bindLeftMenu having tagged the row with a DoingAffairModel; any other
        // tag throws ClassCastException.
        DoingAffairModel data = (DoingAffairModel) view.getTag();
        Intent intent = new Intent(activity, DoingAffairActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
        activity.leftMenu.closeMenu(false);
    }
}

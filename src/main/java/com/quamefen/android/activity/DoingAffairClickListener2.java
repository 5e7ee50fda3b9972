package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;

class DoingAffairClickListener2 implements View.OnClickListener {
    final MainActivity2 activity;

    DoingAffairClickListener2(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the to-do screen, then calls c(false) on the right menu.
        activity.startActivity(new Intent(activity, DoingAffairActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}

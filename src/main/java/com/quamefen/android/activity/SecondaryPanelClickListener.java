/*
 * Calls toggleMenu on MainActivity's rightMenu when clicked; rightMenu must be set before the
 * first click.
 */
package com.quamefen.android.activity;

import android.view.View;

class SecondaryPanelClickListener
        implements View.OnClickListener {
    final MainActivity mainActivity;

    SecondaryPanelClickListener(MainActivity paramMainActivity) {
        this.mainActivity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
        mainActivity.rightMenu.toggleMenu();
    }
}

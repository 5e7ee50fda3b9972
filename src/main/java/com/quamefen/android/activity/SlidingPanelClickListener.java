/*
 * Calls toggleMenu on MainActivity's leftMenu when clicked; leftMenu must be set before the first
 * click.
 */
package com.quamefen.android.activity;

import android.view.View;

class SlidingPanelClickListener
        implements View.OnClickListener {
    final MainActivity mainActivity;

    SlidingPanelClickListener(MainActivity paramMainActivity) {
        this.mainActivity = paramMainActivity;
    }

    @Override
    public void onClick(View paramView) {
        mainActivity.leftMenu.toggleMenu();
    }
}

package com.quamefen.android.activity;

import com.quamefen.android.utils.AppUtils;

import net.simonvt.menudrawer.MenuDrawer;

class MenuDrawerListener implements MenuDrawer.OnDrawerStateChangeListener {
    final MainMenuActivity activity;

    MenuDrawerListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(float offset, int offsetPixels) {
        offset = AppUtils.roundFloat(offset, 2);
        // Same scaling as the right menu: offset 1.0 gives 0.8.
        this.activity.applyLeftMenuTransform(1f - offset / 5);
        // Below an offset of 0.2, or when isMenuVisible() is false, message 2 is queued. Otherwise message 1
        // is sent at once.
        if (offset < 0.2 || !this.activity.leftMenu.isMenuVisible()) {
            // The 3000 is an absolute uptime in milliseconds, not a delay from now.
            this.activity.handler.sendEmptyMessageAtTime(2, 3000);
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {
        // menu fully opened
        if (newState == 8) {
            // Message 1 is sent before the reload, matching the open-side branch above.
            this.activity.handler.sendEmptyMessage(1);
            activity.loadLeftMenu();
        }
    }
}

/*
 * Scales the right menu while it slides. The drawer offset is rounded to two decimals and mapped
 * to the factor 1 - offset/5, so 0 gives 1.0, 0.5 gives 0.9 and 1 gives 0.8.
 */
package com.quamefen.android.activity;

import com.quamefen.android.utils.AppUtils;

import net.simonvt.menudrawer.MenuDrawer;

class MenuOffsetListener implements MenuDrawer.OnDrawerStateChangeListener {
    final MainMenuActivity activity;

    MenuOffsetListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(float offset, int offsetPixels) {
        offset = AppUtils.roundFloat(offset, 2);
        this.activity.applyRightMenuTransform(1f - offset / 5);
    }

    @Override
    public void onDrawerStateChange(int oldState, int newState) {

    }
}

/*
 * Toggles the satellite menu, using the static MainActivity.blurTouchEnabled as its state. When
 * the flag is true, a tap plays each item's out animation and rotates the main button. It also
 * blurs the background, disables the list and sets both side menus to touch mode 0. When it is
 * false, a tap plays the in and click animations, removes the blur and restores the list and touch
 * mode 2. The flag is flipped only after the loop, so the loop and the block below see the same
 * value.
 */
package com.quamefen.android.activity;

import android.view.View;

import com.quamefen.android.entity.SatelliteMenuItem;

class SatelliteMenuToggleListener
  implements View.OnClickListener
{
  final MainActivity mainActivity;

  SatelliteMenuToggleListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mainActivity.satelliteItems.size(); i++) {
            SatelliteMenuItem satelliteMenuItem = (SatelliteMenuItem) mainActivity.satelliteItems
                    .get(i);
            if (MainActivity.blurTouchEnabled) {
                mainActivity.satelliteMain.startAnimation(mainActivity.rotateLeftAnimation);
                // The real view is made visible before its animation starts, so the out animation
                // is drawn.
                satelliteMenuItem.getView().setVisibility(View.VISIBLE);
                satelliteMenuItem.getView().startAnimation(
                        satelliteMenuItem.getOutAnimation());
            } else {
                // The clone is hidden before the real view appears, so the two are not shown
                // together.
                satelliteMenuItem.getCloneView().setVisibility(View.GONE);
                satelliteMenuItem.getView().setVisibility(View.VISIBLE);
                satelliteMenuItem.getView().startAnimation(
                        satelliteMenuItem.getInAnimation());
                satelliteMenuItem.getView().startAnimation(
                        satelliteMenuItem.getClickAnimation());
            }
        }
        if (MainActivity.blurTouchEnabled) {
            mainActivity.enabled = false;
            mainActivity.satelliteMain.startAnimation(mainActivity.rotateLeftAnimation);
            MainActivity.blurTouchEnabled = false;
            mainActivity.applyBlurBackground(true);
            mainActivity.conversationListView.setEnabled(false);
            mainActivity.conversationListView.setItemsCanFocus(false);
            mainActivity.leftMenu.setTouchMode(0);
            mainActivity.rightMenu.setTouchMode(0);
        } else {
            MainActivity.blurTouchEnabled = true;
            mainActivity.applyBlurBackground(false);
            mainActivity.enabled = true;
            mainActivity.conversationListView.setEnabled(true);
            mainActivity.conversationListView.setItemsCanFocus(true);
            mainActivity.leftMenu.setTouchMode(2);
            mainActivity.rightMenu.setTouchMode(2);
        }
    }
}

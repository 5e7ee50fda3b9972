/*
 * An animation listener for MainActivity's satellite menu that swaps each item between its real
 * view and its clone view. At the start of the animation every real view is shown and every clone
 * hidden. At the end every real view is hidden, and originalVisible decides the clones: hidden
 * when it is true, shown in place of the real views when it is false. Both callbacks do nothing
 * once the weakly held view has been collected.
 */
package com.quamefen.android.activity;

import android.view.View;
import android.view.animation.Animation;

import com.quamefen.android.entity.SatelliteMenuItem;

import java.lang.ref.WeakReference;
import java.util.List;

class SatelliteMenuAnimationListener
  implements Animation.AnimationListener
{
  private List<SatelliteMenuItem> menuItems;
  private boolean originalVisible;
  /**
   * The view is held weakly, so this listener does not keep it from being garbage collected.
   */
  private WeakReference<View> viewRef;

    public SatelliteMenuAnimationListener(MainActivity mainActivity,
                                          View paramView, boolean paramBoolean, List paramList) {
        this.mainActivity = mainActivity;
        this.viewRef = new WeakReference<View>(paramView);
        this.originalVisible = paramBoolean;
        // The list is stored as given, so later changes the caller makes to it are seen by both
        // callbacks.
        this.menuItems = paramList;
    }

    @Override
    public void onAnimationEnd(Animation paramAnimation) {
        if ((this.viewRef == null) || (this.viewRef.get() == null)) {
            return;
        }
        int i = 0;

        // Every item in the list is changed, not only the animated view.
        for (; i < this.menuItems.size(); i++) {
            SatelliteMenuItem satelliteMenuItem = (SatelliteMenuItem) this.menuItems
                    .get(i);
            if (this.originalVisible) {
                satelliteMenuItem.getView().setVisibility(View.GONE);
                satelliteMenuItem.getCloneView().setVisibility(View.GONE);
            } else {
                satelliteMenuItem.getCloneView().setVisibility(View.VISIBLE);
                satelliteMenuItem.getView().setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onAnimationRepeat(Animation paramAnimation) {
    }

    @Override
    public void onAnimationStart(Animation paramAnimation) {
        if ((this.viewRef == null) || (this.viewRef.get() == null)) {
            return;
        }
        int i = 0;

        for (; i < this.menuItems.size(); i++) {
            SatelliteMenuItem satelliteMenuItem = (SatelliteMenuItem) this.menuItems
                    .get(i);
            if (this.originalVisible) {
                satelliteMenuItem.getView().setVisibility(View.VISIBLE);
                satelliteMenuItem.getCloneView().setVisibility(View.GONE);
            } else {
                satelliteMenuItem.getCloneView().setVisibility(View.GONE);
                satelliteMenuItem.getView().setVisibility(View.VISIBLE);
            }

        }
    }

  final MainActivity mainActivity;
}

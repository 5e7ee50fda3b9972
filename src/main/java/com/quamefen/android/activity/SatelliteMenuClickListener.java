/*
 * Handles a tap on one satellite menu item in MainActivity. It first restores the main screen:
 * blur off, list enabled and focusable, and both side menus set to touch mode 2. For tags 0 to 4
 * it then plays every item's click animation, hides every clone and sets blurTouchEnabled. After
 * that it posts a starter chosen by the tag, to run 600 ms later: 0 call, 1 contact chooser
 * intent, 2 doing affair, 3 document library, 4 QR scan. A tag outside 0 to 4 only restores the
 * screen.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.SatelliteMenuItem;

import java.util.Iterator;

class SatelliteMenuClickListener
  implements View.OnClickListener
{
  final MainActivity mainActivity;

  SatelliteMenuClickListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

    @Override
    public void onClick(View view) {
        mainActivity.applyBlurBackground(false);
        mainActivity.enabled = true;
        mainActivity.conversationListView.setEnabled(true);
        mainActivity.conversationListView.setItemsCanFocus(true);
        Iterator localIterator;
        SatelliteMenuItem localSatelliteMenuItem;
        // The tag must hold integer text; a missing or non-numeric tag throws here before any
        // branch runs.
        if (Integer.parseInt(view.getTag().toString()) == 0) {
            localIterator = mainActivity.satelliteItems.iterator();
            while (localIterator.hasNext()) {
                localSatelliteMenuItem = (SatelliteMenuItem) localIterator
                        .next();
                localSatelliteMenuItem.getView().startAnimation(localSatelliteMenuItem.getClickAnimation());
                localSatelliteMenuItem.getCloneView().setVisibility(View.GONE);
                // The flag is set inside the loop, so if satelliteItems is empty it keeps its
                // previous value.
                MainActivity.blurTouchEnabled = true;
            }
            // The Handler binds to the looper of the click thread, so the starter runs on the main
            // thread after 600 ms.
            new Handler().postDelayed(new DelayedCallStarter(this), 600L);
        } else if (Integer.parseInt(view.getTag().toString()) == 1) {
            // The intent is built now and started later by DelayedIntentStarter. Its extra keys
            // are spelled as they stand and must match exactly wherever they are read.
            Intent intent = new Intent(mainActivity, ChatCardMianActivity.class);
            intent.putExtra("isDisplayTeamUser", true);
            intent.putExtra("isDisplayGroup", true);
            intent.putExtra("isDisplayFirend", true);
            intent.putExtra("isNearest", true);
            intent.putExtra("isMutiCheck", true);
            intent.putExtra("flag", 1);
            localIterator = mainActivity.satelliteItems.iterator();
            while (localIterator.hasNext()) {
                localSatelliteMenuItem = (SatelliteMenuItem) localIterator
                        .next();
                localSatelliteMenuItem.getView().startAnimation(localSatelliteMenuItem.getClickAnimation());
                localSatelliteMenuItem.getCloneView().setVisibility(View.GONE);
                MainActivity.blurTouchEnabled = true;
            }
            new Handler().postDelayed(new DelayedIntentStarter(this, intent), 600L);
        } else if (Integer.parseInt(view.getTag().toString()) == 2) {
            localIterator = mainActivity.satelliteItems.iterator();
            while (localIterator.hasNext()) {
                localSatelliteMenuItem = (SatelliteMenuItem) localIterator
                        .next();
                localSatelliteMenuItem.getView().startAnimation(localSatelliteMenuItem.getClickAnimation());
                localSatelliteMenuItem.getCloneView().setVisibility(View.GONE);
                MainActivity.blurTouchEnabled = true;
            }
            new Handler().postDelayed(new DelayedDoingAffairStarter(this), 600L);
        } else if (Integer.parseInt(view.getTag().toString()) == 3) {
            localIterator = mainActivity.satelliteItems.iterator();
            while (localIterator.hasNext()) {
                localSatelliteMenuItem = (SatelliteMenuItem) localIterator
                        .next();
                localSatelliteMenuItem.getView().startAnimation(localSatelliteMenuItem.getClickAnimation());
                localSatelliteMenuItem.getCloneView().setVisibility(View.GONE);
                MainActivity.blurTouchEnabled = true;
            }
            new Handler().postDelayed(new DelayedDocumentLibraryStarter(this), 600L);
        } else if (Integer.parseInt(view.getTag().toString()) == 4) {
            localIterator = mainActivity.satelliteItems.iterator();
            while (localIterator.hasNext()) {
                localSatelliteMenuItem = (SatelliteMenuItem) localIterator
                        .next();
                localSatelliteMenuItem.getView().startAnimation(localSatelliteMenuItem.getClickAnimation());
                localSatelliteMenuItem.getCloneView().setVisibility(View.GONE);
                MainActivity.blurTouchEnabled = true;
            }
            new Handler().postDelayed(new DelayedScanQrStarter(this), 600L);
        }
        // Both menus return to touch mode 2 after every branch, including an unknown tag.
        mainActivity.leftMenu.setTouchMode(2);
        mainActivity.rightMenu.setTouchMode(2);
    }
}

/*
 * A Runnable that SatelliteMenuClickListener posts 600 ms after satellite item tag 2 is tapped. It
 * starts DoingAffairActivity with the boolean extra keyed by
 * DoingAffairActivity.openRedactMissionExtra set to true.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.activity.doingaffair.DoingAffairActivity;

class DelayedDoingAffairStarter
  implements Runnable
{
  final SatelliteMenuClickListener listener;

  DelayedDoingAffairStarter(SatelliteMenuClickListener paramSatelliteMenuClickListener)
  {
    this.listener = paramSatelliteMenuClickListener;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent(this.listener.mainActivity, DoingAffairActivity.class);
    localIntent.putExtra(DoingAffairActivity.openRedactMissionExtra, true);
    this.listener.mainActivity.startActivity(localIntent);
  }
}

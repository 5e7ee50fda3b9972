/*
 * A Runnable that opens CallActivity from MainActivity. SatelliteMenuClickListener posts it 600 ms
 * after starting the menu items' click animations for tag 0.
 */
package com.quamefen.android.activity;

import android.content.Intent;

class DelayedCallStarter
  implements Runnable
{
  final SatelliteMenuClickListener listener;

  DelayedCallStarter(SatelliteMenuClickListener paramSatelliteMenuClickListener)
  {
    this.listener = paramSatelliteMenuClickListener;
  }

  @Override
  public void run()
  {
    this.listener.mainActivity.startActivity(new Intent(this.listener.mainActivity, CallActivity.class));
  }
}

/*
 * A Runnable that starts a prebuilt Intent from MainActivity when it runs.
 * SatelliteMenuClickListener builds the intent for tag 1 and then posts this 600 ms later.
 */
package com.quamefen.android.activity;

import android.content.Intent;

class DelayedIntentStarter
  implements Runnable
{
  final SatelliteMenuClickListener listener;
  private final Intent intent;

  DelayedIntentStarter(SatelliteMenuClickListener paramSatelliteMenuClickListener, Intent paramIntent)
  {
    this.listener = paramSatelliteMenuClickListener;
    this.intent = paramIntent;
  }

  @Override
  public void run()
  {
    this.listener.mainActivity.startActivity(this.intent);
  }
}

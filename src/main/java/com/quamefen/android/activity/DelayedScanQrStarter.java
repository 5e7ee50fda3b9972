/*
 * A Runnable posted 600 ms after satellite item tag 4 is tapped. It opens ScanQRcodeActivity for a
 * result, which arrives at MainActivity's onActivityResult under request code 100.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.activity.contacts.ScanQRcodeActivity;

class DelayedScanQrStarter
  implements Runnable
{
  final SatelliteMenuClickListener listener;

  DelayedScanQrStarter(SatelliteMenuClickListener paramSatelliteMenuClickListener)
  {
    this.listener = paramSatelliteMenuClickListener;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent(this.listener.mainActivity, ScanQRcodeActivity.class);
    this.listener.mainActivity.startActivityForResult(localIntent, 100);
  }
}

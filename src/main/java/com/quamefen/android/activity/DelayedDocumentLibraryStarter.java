/*
 * A Runnable that SatelliteMenuClickListener posts 600 ms after satellite item tag 3 is tapped. It
 * opens DocumentLibraryActivity from MainActivity.
 */
package com.quamefen.android.activity;

import android.content.Intent;

import com.quamefen.android.activity.documentlibrary.DocumentLibraryActivity;

class DelayedDocumentLibraryStarter
  implements Runnable
{
  final SatelliteMenuClickListener listener;

  DelayedDocumentLibraryStarter(SatelliteMenuClickListener paramSatelliteMenuClickListener)
  {
    this.listener = paramSatelliteMenuClickListener;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent(this.listener.mainActivity, DocumentLibraryActivity.class);
    // The extra is an int, not a boolean, so it must be read with getIntExtra.
    localIntent.putExtra("uploadnewfile", 1);
    this.listener.mainActivity.startActivity(localIntent);
  }
}

/*
 * Empties MapSearchActivity's search box when its clear control is tapped; no new search is run.
 */
package com.quamefen.android.activity;

import android.view.View;

class ClearTextClickListener
  implements View.OnClickListener
{
  final MapSearchActivity mapSearchActivity;

  ClearTextClickListener(MapSearchActivity paramMapSearchActivity)
  {
    this.mapSearchActivity = paramMapSearchActivity;
  }

    @Override
    public void onClick(View view) {
        this.mapSearchActivity.searchEdit.setText("");

    }
}

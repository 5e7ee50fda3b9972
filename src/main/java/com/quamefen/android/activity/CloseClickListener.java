/*
 * Closes MapSearchActivity by finishing it without setting a result, so the caller gets
 * RESULT_CANCELED unless a result was set earlier.
 */
package com.quamefen.android.activity;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final MapSearchActivity mapSearchActivity;

  CloseClickListener(MapSearchActivity paramMapSearchActivity)
  {
    this.mapSearchActivity = paramMapSearchActivity;
  }

    @Override
    public void onClick(View view) {
        this.mapSearchActivity.finish();
    }
}

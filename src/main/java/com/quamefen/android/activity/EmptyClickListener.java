/*
 * A click handler with an empty body. Attaching it makes a view clickable, so the view takes taps
 * itself and handles them with no effect.
 */
package com.quamefen.android.activity;

import android.view.View;

class EmptyClickListener
        implements View.OnClickListener {
    final MainRightActivity mainRightActivity;

    EmptyClickListener(MainRightActivity paramMainRightActivity) {
        this.mainRightActivity = paramMainRightActivity;
    }

    @Override
    public void onClick(View view) {
    }
}

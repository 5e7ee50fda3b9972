/*
 * Click listener that ignores every tap; it holds the activity but never uses it.
 */
package com.quamefen.android.activity.doingaffair;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final DoingAffairActivity activity;

    NoopClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}

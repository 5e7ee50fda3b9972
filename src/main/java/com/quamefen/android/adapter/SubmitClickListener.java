/*
 * Click listener that HelpFeedbackAdapter attaches to the feedback form's submit button; it keeps
 * a reference to that adapter.
 */
package com.quamefen.android.adapter;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final HelpFeedbackAdapter adapter;

    SubmitClickListener(HelpFeedbackAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Routes taps on the six reason rows of ReportActivity to their checkboxes. Each layout id calls
 * performClick on its matching box, so tapping anywhere on a row toggles it just as tapping the
 * box would, and runs the box's own listeners. Taps on any other view id are ignored.
 */
package com.quamefen.android.activity.addressbook;

import android.view.View;

import com.quamefen.android.R;

class ReportClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_zzmm:
                activity.zzmmCheckBox.performClick();
                break;

            case R.id.layout_sq:
                activity.sqCheckBox.performClick();
                break;
            case R.id.layout_qzpq:
                activity.qzpqCheckBox.performClick();
                break;

            case R.id.layout_zz:
                activity.zzCheckBox.performClick();
                break;
            case R.id.layout_bcsm:
                activity.bcsmCheckBox.performClick();
                break;
            case R.id.layout_xz:

                activity.xzCheckBox.performClick();
                break;
        }
    }
}

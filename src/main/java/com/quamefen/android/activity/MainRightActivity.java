/*
 * Shows a full-width panel that closes on any touch that none of its views consumes.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.quamefen.android.R;

public class MainRightActivity extends BaseActivity {
    private LinearLayout popLayout, wdkLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dialog_right);
        // Called after setContentView so the window takes full width and only the height its
        // content needs.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popLayout = (LinearLayout) findViewById(R.id.pop_layout);
        // Because popLayout is clickable, it consumes its own taps, so they never reach
        // onTouchEvent and do not close the panel.
        popLayout.setOnClickListener(new EmptyClickListener(this));
        wdkLayout = (LinearLayout) findViewById(R.id.wdk);
        wdkLayout.setOnClickListener(new DocumentDetailsClickListener(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}

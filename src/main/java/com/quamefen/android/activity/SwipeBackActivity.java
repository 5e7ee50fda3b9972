/*
 * Base activity that closes itself on a rightward fling. A gesture detector built in onCreate sees
 * each touch, and a detected swipe calls swipeBack, which runs the back action with a slide-right
 * transition.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.MotionEvent;

import com.quamefen.android.R;

public class SwipeBackActivity extends BaseActivity {
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the detector before any child view. Once the detector reports a
        // fling, the event is rewritten to ACTION_CANCEL so children drop their own gesture.
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("pushTrack => %s", this.getClass().getName());
        // The detector must exist before the first touch, since both touch methods use it without
        // a null check.
        this.initGestureDetector();
    }

    public void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(this, new SwipeBackGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Subclasses can override this to change what a swipe does.
     */
    protected void swipeBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

}

/*
 * Recognises a horizontal left-to-right fling and asks the owning activity to swipe back.
 */
package com.quamefen.android.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeBackGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SwipeBackActivity activity;

    SwipeBackGestureListener(SwipeBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // left to right swipe
            if (Math.abs(e1.getY() - e2.getY()) > 150.0F) {
                return false;
            }
            // A fling that drifts over 150 px vertically has already been rejected. Here the
            // finger must move over 200 px to the right at over 200 px/s; for example, x going
            // from 40 to 300 is 260 px and qualifies.
            if (e2.getX() - e1.getX() > 200.0F && Math.abs(velocityX) > 200.0F) {
                activity.swipeBack();
                return true;
            }
        } catch (Exception e) {

        }
        // Any exception, such as a null start event, also ends here as not handled.
        return false;
    }
}

/*
 * Handles gestures for HorizontalListView. Down and fling events go straight to the view's own
 * handlers. Scrolls add distanceX to the view's nextX under the view's lock and then request a
 * layout. Taps and long presses hit-test visible children in screen coordinates. A hit child at
 * index j is reported as adapter position leftViewIndex + 1 + j.
 */
package com.quamefen.android.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView horizontallistview) {
        super();
        listView = horizontallistview;
    }

    // 判断触摸点是否落在该子视图的屏幕区域内
    private boolean isTouchInView(MotionEvent motionevent, View view) {
        // Both the child's location and the event's raw coordinates are in screen space, so parent
        // offsets and scrolling do not skew the hit test.
        Rect rect = new Rect();
        int ai[] = new int[2];
        view.getLocationOnScreen(ai);
        rect.set(ai[0], ai[1], ai[0] + view.getWidth(), ai[1] + view.getHeight());
        return rect.contains((int)motionevent.getRawX(), (int)motionevent.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent motionevent) {
        return listView.handleDown(motionevent);
    }

    @Override
    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        return listView.handleFling(motionevent, motionevent1, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent motionevent) {
        int childCount = listView.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View view = listView.getChildAt(j);
            if (!isTouchInView(motionevent, view))
                continue;
            if (listView.onItemLongClickListener != null) {
                // With leftViewIndex 4, the third child (j = 2) maps to position 7.
                int position = listView.leftViewIndex + 1 + j;
                long id = listView.adapter.getItemId(position);
                listView.onItemLongClickListener.onItemLongClick(listView, view, position, id);
            }
            // Stops at the first child hit, even when no long-click listener is set.
            return;
        }

    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is the previous minus the current x, so dragging left raises nextX; the
            // new offset takes effect on the layout pass requested below.
            listView.nextX += (int) distanceX;
        }

        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        // The hit child fires both the click and the selected listener; the tap counts as consumed
        // even when no child is hit.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (!isTouchInView(motionevent, view)) {
                continue;
            }

            if (listView.onItemClickListener != null) {
                listView.onItemClickListener.onItemClick(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            }

            if (listView.onItemSelectedListener != null) {
                listView.onItemSelectedListener.onItemSelected(listView, view, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
            }
            break;
        }
        return true;
    }
}

/*
 * On a double tap, a ZoomImageView below midScale animates up to midScale, and otherwise back to
 * minScale. Either way it zooms about the tap point, through a ZoomAnimator posted 16 ms later.
 */
package com.quamefen.android.views.clipiconview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** * Double tap: toggle between the mid and the min zoom level */
class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView zoomView;

	DoubleTapListener(ZoomImageView view) {
		super();
		zoomView = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Ignored while an animation runs. ZoomAnimator clears the flag when it reaches its
		// target.
		if (!zoomView.animating) {
			float x = e.getX();
			float y = e.getY();
			if (zoomView.getScale() < ZoomImageView.midScale) {
				zoomView.postDelayed(new ZoomAnimator(zoomView,
						ZoomImageView.midScale, x, y), 16);
				zoomView.animating = true;

			} else {
				zoomView.postDelayed(new ZoomAnimator(zoomView,
						zoomView.minScale, x, y), 16);
				zoomView.animating = true;

			}
		}

		return true;
	}
}

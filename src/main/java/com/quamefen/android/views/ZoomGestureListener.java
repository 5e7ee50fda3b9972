/*
 * Tap handling for ZoomImageView. A double tap starts a ZoomAnimator at the tap point that cycles
 * the zoom: below midScale goes to midScale, from midScale up to maxScale goes to maxScale, and
 * otherwise it goes back to fitScale. A confirmed single tap finishes
 * ChatViewImgActivity.instance.
 */
package com.quamefen.android.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.quamefen.android.activity.ChatViewImgActivity;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ZoomImageView view;

	ZoomGestureListener(ZoomImageView view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(!view.animating){
			
			final float x = e.getX(), y = e.getY();

			if (view.getScale() < view.midScale) {
				view.postDelayed(new ZoomAnimator(view, view.midScale, x, y), 16);
				// The flag is cleared by ZoomAnimator when it lands, so double taps during an
				// animation are ignored.
				view.animating = true;
			} else if (view.getScale() >= view.midScale && view.getScale() < view.maxScale) {	
				view.postDelayed(new ZoomAnimator(view, view.maxScale, x, y), 16);
				
				view.animating = true;
			} else {
				view.postDelayed(new ZoomAnimator(view, view.fitScale, x, y), 16);
				view.animating = true;
			}
		}
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		ChatViewImgActivity.instance.finish();
		return super.onSingleTapConfirmed(e);
	}
}

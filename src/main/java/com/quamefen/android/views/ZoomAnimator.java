/*
 * Animates a ZoomImageView toward a target scale around a fixed focus point. It reposts itself
 * every 16 ms, multiplying the scale by 1.07 per frame when zooming in or 0.93 when zooming out,
 * and recenters the image on each frame.
 */
package com.quamefen.android.views;

class ZoomAnimator implements Runnable {

	final ZoomImageView view;
	private float targetScale;
	private float focusX, focusY;
	private float stepFactor;

	public ZoomAnimator(ZoomImageView view, float scale, float animFX,
			float animFY) {
		this.view = view;
		this.targetScale = scale;
		this.focusX = animFX;
		this.focusY = animFY;
		if (view.getScale() < targetScale) {
			stepFactor = 1.07f;
		} else {
			stepFactor = 0.93f;
		}
	}

	public void run() {
		view.imageMatrix.postScale(stepFactor, stepFactor, focusX, focusY);
		view.centerImage();	
		view.setImageMatrix(view.imageMatrix);
		final float currentScale = view.getScale();
		if ((stepFactor > 1 && currentScale < targetScale)
				|| (stepFactor < 1 && targetScale < currentScale)) {
			view.postDelayed(this, 16);
		} else {
			// The last frame usually overshoots, so a final step of target/current lands exactly;
			// for example, current 2.1 with target 2 scales by about 0.952. Clearing animating
			// then lets the next double tap start.
			final float currentScale2 = view.getScale();
			final float delta = targetScale / currentScale2;
			view.imageMatrix.postScale(delta, delta, focusX, focusY);
			view.centerImage();
			view.setImageMatrix(view.imageMatrix);
			view.animating = false;
		}
	}
}

/*
 * One frame of the double-tap zoom. Each run scales the image matrix by a fixed step about the
 * focus point and clamps it. It reposts itself every 16 ms until the target is passed, then
 * corrects to the exact target and clears animating.
 */
package com.quamefen.android.views.clipiconview;

/**
 * ZoomImageView 缩放动画
 */
class ZoomAnimator implements Runnable {

	final ZoomImageView view;
	private float focusX;
	private float focusY;
	private float targetScale;
	private float step;

	/**
	 * 构造函数
	 * 
	 * @param view
	 *            ZoomImageView
	 * @param targetScale
	 *            目标缩放比例值
	 * @param focusX
	 *            focus x
	 * @param focusY
	 *            focus y
	 */
	public ZoomAnimator(ZoomImageView view, float targetScale, float focusX,
			float focusY) {
		this.view = view;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;
		if (view.getScale() < targetScale) {
			this.step = 1.07f;
		} else {
			this.step = 0.93f;

		}
	}

	@Override
	public void run() {
		view.matrix.postScale(step, step, focusX, focusY);
		view.clampTranslation();
		view.setImageMatrix(view.matrix);

		float currentScale = view.getScale();
		if ((step > 1f && currentScale < targetScale)
				|| (step < 1f && targetScale < currentScale)) {
			view.postDelayed(this, 16);
		} else {

			// Example: zooming from 1 to 2 steps by 1.07 eleven times, reaching about 2.105. It
			// then multiplies by 2/2.105, about 0.95, to land on 2.
			float fixScale = targetScale / currentScale;
			view.matrix.postScale(fixScale, fixScale, focusX, focusY);
			view.clampTranslation();
			view.setImageMatrix(view.matrix);

			view.animating = false;

		}
	}

}

/*
 * Draws a translucent dark mask over everything except a centred square and outlines that square
 * in a stroked frame.
 */
package com.quamefen.android.utils.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the scan screen: darkens all but a centred square, the place to hold the code in.
 */
public final class ViewfinderView extends View {
	private final Paint maskPaint = new Paint();
	private final Paint framePaint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskPaint.setColor(0x60000000);
		framePaint.setColor(0xff27a8f4);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(4f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Square side is five eighths of the shorter view side; for an 800 x 1200 view side = 500,
		// left = 150, top = 350.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		int right = left + side;
		int bottom = top + side;
		// Top band, left and right strips, then bottom band tile the mask without overlap, so no
		// area is darkened twice.
		canvas.drawRect(0, 0, width, top, maskPaint);
		canvas.drawRect(0, top, left, bottom, maskPaint);
		canvas.drawRect(right, top, width, bottom, maskPaint);
		canvas.drawRect(0, bottom, width, height, maskPaint);
		canvas.drawRect(left, top, right, bottom, framePaint);
	}
}

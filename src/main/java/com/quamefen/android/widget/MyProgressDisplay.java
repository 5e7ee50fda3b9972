/*
 * Draws the normal horizontal bar through ProgressBar, then paints an optional size label and an
 * integer percentage centred on it.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 横向进度条，条上居中显示文件大小和进度百分比
 */
public class MyProgressDisplay extends ProgressBar {
	// 文件大小文字
	private String sizeText = "";
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Rect bounds = new Rect();

	public MyProgressDisplay(Context context) {
		this(context, null);
	}

	public MyProgressDisplay(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 设置显示在进度前的文件大小文字
	 */
	public void setTextSize(String size) {
		// A null size clears the label, leaving only the percentage.
		sizeText = size == null ? "" : size;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division truncates: progress 37 of max 200 gives 3700 / 200 = 18, shown as 18%.
		String text = getProgress() * 100 / getMax() + "%";
		if (sizeText.length() > 0) {
			text = sizeText + "  " + text;
		}
		paint.getTextBounds(text, 0, text.length(), bounds);
		float x = (getWidth() - paint.measureText(text)) / 2;
		// bounds.centerY() is negative for text above the baseline, so subtracting it centres the
		// glyphs vertically.
		float y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(text, x, y, paint);
	}
}

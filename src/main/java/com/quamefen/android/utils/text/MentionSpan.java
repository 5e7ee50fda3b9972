package com.quamefen.android.utils.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws a mention tag as its display name, so the text keeps the whole tag while the reader sees
 * only the name.
 */
class MentionSpan extends ReplacementSpan {
	private final String name;
	private final int color;

	MentionSpan(String name, int color) {
		this.name = name;
		this.color = color;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (fm != null) {
			// Takes the paint's own metrics, so the line height stays that of the surrounding
			// text.
			paint.getFontMetricsInt(fm);
		}
		// The width is the name's, not the tag's, so the tag takes only the room of its name.
		return Math.round(paint.measureText(name));
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
			int bottom, Paint paint) {
		int oldColor = paint.getColor();
		paint.setColor(color);
		canvas.drawText(name, x, y, paint);
		// Restores the shared paint's colour so text drawn after the span keeps its own.
		paint.setColor(oldColor);
	}
}

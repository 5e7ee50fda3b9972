/*
 * Shifts the canvas before the normal TextView drawing so the left drawable, its padding and the
 * text are centred together; this only works with left gravity, as in the class note.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标和文字作为一个整体水平居中的 TextView（布局中 gravity 用 left|center_vertical）
 */
public class DrawableCenterTextView extends TextView {

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawableLeft = getCompoundDrawables()[0];
		if (drawableLeft != null) {
			float textWidth = getPaint().measureText(getText().toString());
			float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
			int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			// Moves by half the spare width; with 300 px of content, 100 px of text, 10 px padding
			// and a 40 px icon, the body is 150 px and the shift is 75 px.
			canvas.translate((contentWidth - bodyWidth) / 2, 0);
		}
		super.onDraw(canvas);
	}
}

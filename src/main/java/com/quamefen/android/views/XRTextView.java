/*
 * Replaces TextView line breaking with character-by-character breaking: breakLines splits the text
 * into lines that fill the width, onMeasure uses the line count for the height and onDraw draws
 * those same lines one line height apart.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐字换行的 TextView：中英文、标点混排时行尾不再参差，每行排满可用宽度
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// An exact height from the parent is kept as measured, and a zero width would give no
		// usable lines.
		if (width <= 0 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			return;
		}
		// For example 4 lines at a 40 px line height with 10 px top and bottom padding give 180
		// px, then capped under AT_MOST.
		int height = breakLines(width).size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(getMeasuredWidth(), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so this puts the first baseline so the tallest glyphs start at the
		// top padding.
		float y = getPaddingTop() - fm.ascent;
		for (String line : breakLines(width)) {
			canvas.drawText(line, getPaddingLeft(), y, paint);
			y += getLineHeight();
		}
	}

	/**
	 * 按段落拆分，每段按可用宽度逐字断行
	 */
	private List<String> breakLines(int width) {
		List<String> lines = new ArrayList<String>();
		TextPaint paint = getPaint();
		// The -1 limit keeps trailing empty strings, so a closing newline still adds an empty
		// line.
		for (String paragraph : getText().toString().split("\n", -1)) {
			String rest = paragraph;
			if (rest.length() == 0) {
				lines.add("");
			}
			while (rest.length() > 0) {
				// At least one character is taken each pass, so a character wider than the whole
				// width still goes on its own line and the loop always ends.
				int count = Math.max(1, paint.breakText(rest, true, width, null));
				lines.add(rest.substring(0, count));
				rest = rest.substring(count);
			}
		}
		return lines;
	}
}

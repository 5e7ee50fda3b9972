/*
 * Draws an indicator half a tab wide, placed a quarter tab into the current tab, and fills it with
 * a horizontal gradient from startColor to endColor. The view width is divided by tabNum whenever
 * the width changes. tabNum starts at 0, so setTabNum must come before the first draw.
 * updateScroll redraws only for a non-zero offset, and setCurrentNum resets the offset without
 * calling invalidate.
 */
package com.quamefen.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class TabStripView extends View {
	private int tabNum, currentNum,startColor,endColor;
	private float lastWidth, tabWidth = 0f, positionOffset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float left, right, top, bottom;
	private LinearGradient gradient;

	public TabStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startColor=Color.parseColor("#4d9ed6");
		endColor=Color.parseColor("#4d9ed6");
		left = 0f;
		right = 0f;
		top = 0f;
		bottom = 0f;
	}

	public TabStripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		startColor=Color.parseColor("#4d9ed6");
		endColor=Color.parseColor("#4d9ed6");
		left = 0f;
		right = 0f;
		top = 0f;
		bottom = 0f;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (lastWidth != getWidth()) {
			lastWidth = getWidth();
			tabWidth = lastWidth / tabNum;
		}

		// For example, 4 tabs on 800px give 200px each; currentNum 2 with offset 0 gives left 450
		// and right 550.
		left = (currentNum + positionOffset) * tabWidth + tabWidth / 4;
		right = left + tabWidth / 2;
		top = getPaddingTop();
		bottom = getHeight() - getPaddingBottom();
		//指示条超出右边界时，向左调整位置
		if(right>getWidth()){
			left -= tabWidth * 2 / 5;
			right -= tabWidth / 2;
		}
		// The shader is rebuilt on every frame because its end points follow left and right.
		gradient = new LinearGradient(left, getHeight(), right, getHeight(),
				startColor, endColor, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		canvas.drawRect(left, top, right, bottom, paint);
	}

	public void updateScroll(int currentNum, float positionOffset) {
		if (positionOffset != 0) {
			this.currentNum = currentNum;
			this.positionOffset = positionOffset;
			invalidate();
		}
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
		positionOffset = 0;
	}

	public void setTabNum(int tabNum) {
		this.tabNum = tabNum;
	}
}

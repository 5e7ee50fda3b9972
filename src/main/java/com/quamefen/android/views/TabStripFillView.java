/*
 * Fills a rectangle one tab wide that follows a fractional scroll position across equal tabs.
 * onDraw divides the view width by tabNum and places the rectangle at currentNum plus
 * positionOffset tabs. updateScroll stores the position and redraws only when the offset is
 * non-zero. setCurrentNum resets the offset without calling invalidate.
 */
package com.quamefen.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TabStripFillView extends View {
	private int tabNum,currentNum;
	private float lastWidth,tabWidth,positionOffset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectedColor;
	private float left,right,top,bottom;
	
	public TabStripFillView(Context context) {
		super(context);
		tabNum=1;
		currentNum=0;
		lastWidth=0f;
		tabWidth=0f;
		positionOffset=0f;
		selectedColor = Color.parseColor("#45aef2");
		left=0f;
		right=0f;
		top=0f;
		bottom=0f;
	}

	public TabStripFillView(Context context, AttributeSet attrs) {
		super(context,attrs);
		tabNum=1;
		currentNum=0;
		lastWidth=0f;
		tabWidth=0f;
		positionOffset=0f;
		selectedColor = Color.parseColor("#45aef2");
		left=0f;
		right=0f;
		top=0f;
		bottom=0f;
	}

	public TabStripFillView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		tabNum=1;
		currentNum=0;
		lastWidth=0f;
		tabWidth=0f;
		positionOffset=0f;
		selectedColor = Color.parseColor("#45aef2");
		left=0f;
		right=0f;
		top=0f;
		bottom=0f;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Tab width and paint color are refreshed only when the view width changes. After the
		// first draw, calls to setTabNum or setSelectedColor show only after a width change.
		if(lastWidth!=getWidth()){
			lastWidth = getWidth();
			paint.setColor(selectedColor);
			tabWidth=lastWidth/tabNum;
		}
		
		// For example, 3 tabs on 900px give 300px each; currentNum 1 with offset 0.5 gives left
		// 450 and right 751, with one extra pixel on the right.
		left=(currentNum+positionOffset)*tabWidth;
		right=left+tabWidth+1;
		top=getPaddingTop();
		bottom=getHeight()-getPaddingBottom();

		canvas.drawRect(left, top, right, bottom, paint);
	}
	
	public void updateScroll(int currentNum, float positionOffset) {
		// A zero offset is ignored here, so landing exactly on a tab goes through setCurrentNum,
		// followed by a redraw.
		if(positionOffset!=0){
			this.currentNum=currentNum;
			this.positionOffset=positionOffset;
			invalidate();
		}
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum=currentNum;
		positionOffset=0;
	}
	
	public void setTabNum(int tabNum) {
		this.tabNum=tabNum;
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}
	
}

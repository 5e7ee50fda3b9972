/*
 * Horizontal scroller that keeps jumping back to an x offset equal to the screen width while no
 * finger is down. Touch events switch the autoScroll flag, and every draw checks that flag and
 * scrolls back if the position differs.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

//横向滚动View，未触摸时自动滚动到一个屏幕宽度的位置
public class HorizontalView extends HorizontalScrollView{
	private WindowManager windowManager;
	private int screenWidth; 
	private boolean autoScroll=true;
	
	public HorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWindow(context);
	}
	
	private void initWindow(Context context) {
		windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth=windowManager.getDefaultDisplay().getWidth();
	}
	
	@Override
	public void draw(Canvas canvas) {		
		super.draw(canvas);
		// The flag is cleared by a finger going down or moving and set again when it lifts.
		if(autoScroll) {
			int x=getScrollX();    
			if(x!=screenWidth) {      
				int dx=screenWidth;   
				scrollTo(dx, 0);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev){
		switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:{
				autoScroll=false;
				break;
			}
			case MotionEvent.ACTION_UP:{
				autoScroll=true;
				break;
			}
			case MotionEvent.ACTION_MOVE:{
				autoScroll=false;
				break;
			}
		}
		// super.onTouchEvent is never called and false is returned, so this method runs none of
		// HorizontalScrollView's own touch scrolling.
		return false;
	}
}

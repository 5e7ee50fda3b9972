/*
 * Lets the user drag the floating call window. Touch-down stores the finger's raw screen position
 * and the window's offset on MainApplication, and each move shifts the offset by the finger's
 * travel.
 */
package com.quamefen.android;

import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener{
	final MainApplication app;
	FloatTouchListener(MainApplication app){
		this.app = app;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) { 
        case MotionEvent.ACTION_DOWN: 
                app.downRawX = event.getRawX(); 
                app.downRawY = event.getRawY(); 
                app.startX = app.layoutParams.x; 
                app.startY = app.layoutParams.y; 
                break; 
        case MotionEvent.ACTION_MOVE: 
                // Example: window at x=10, finger down at rawX=100 and moved to 160 gives x = 10 +
                // 160 - 100 = 70.
                app.layoutParams.x = (int) (app.startX + event.getRawX() - app.downRawX); 
                app.layoutParams.y = (int) (app.startY + (int)event.getRawY() - app.downRawY); 
                app.updateFloatLayout(app.layoutParams);
                break; 
        case MotionEvent.ACTION_UP: 
                app.downRawX = app.downRawY = 0; 
                break; 
        } 
		return true;
	}

}

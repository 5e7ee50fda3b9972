/*
 * A ViewPager whose swiping can be switched off. When scanScroll is false, both touch hooks return
 * false, so the pager neither intercepts nor handles swipes and touch events go to its children.
 * setCurrentItem and scrollTo still pass through, so code can change pages either way.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager swipes normally until setScanScroll(false) is called.
	 */
	private boolean scanScroll = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setCurrentItem(int currentItem, boolean smoothScroll) {
		super.setCurrentItem(currentItem, smoothScroll);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scanScroll)
			return super.onInterceptTouchEvent(ev);
		else
			return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (scanScroll)
			return super.onTouchEvent(ev);
		else
			return false;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	public void setScanScroll(boolean isCanScroll) {
		this.scanScroll = isCanScroll;
	}

}

/*
 * A ListView that draws an extra header view over its top, set up by the adapter for the first
 * visible position. setPinnedHeader stores the view and requests a layout. onMeasure measures it,
 * onLayout places it at the top and calls configurePinnedHeader, and dispatchDraw draws it over
 * the rows while drawHeader is set. setAdapter casts the adapter, so it must implement
 * PinnedHeaderAdapter.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {
	private View pinnedHeader;
	private int headerWidth;
	private int headerHeight;

	private PinnedHeaderAdapter headerAdapter;

	private boolean drawHeader;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		drawHeader = true;
	}
	
	public PinnedHeaderListView(Context context) {
		super(context);
		drawHeader = true;
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		drawHeader = true;
	}
	
	public void configurePinnedHeader(int position) {
		if (pinnedHeader != null){
			// Only states 0, 1 and 2 are handled; any other value leaves drawHeader and the
			// header's position unchanged.
			switch (headerAdapter.getPinnedHeaderState(position)) {
			// header hidden
			case 0: {
				drawHeader = false;
				break;
			}
			// header visible at the top
			case 1: {
				headerAdapter.configurePinnedHeader(pinnedHeader, position, 0);
				drawHeader = true;
				pinnedHeader.layout(0, 0, headerWidth, headerHeight);
				break;
			}
			// header pushed up by the next section
			case 2: {
				headerAdapter.configurePinnedHeader(pinnedHeader, position, 0);
				drawHeader = true;
				// The header moves up by however much the first child's bottom falls short of the
				// header height. For example, a 40px header with the child's bottom at 25 gives y
				// = -15, so the header spans -15 to 25. If the bottom is 40 or more, y stays 0.
				int y = 0;				
				View curView = getChildAt(0);			
				if (curView != null) {
					int bottom = curView.getBottom();
					int now = pinnedHeader.getHeight();
					if (bottom < now) y = bottom - now;
					
					if (pinnedHeader.getTop() != y) pinnedHeader.layout(0, y, headerWidth, headerHeight + y);
				}
				break;
			}
			}
		}
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && drawHeader){
			// The header is never added as a child here, so it is drawn by hand after the rows,
			// which keeps it on top.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			configurePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The header is measured with the list's own specs, and its size is kept for the
			// layout calls in onLayout and configurePinnedHeader.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// An adapter that does not implement PinnedHeaderAdapter makes this cast throw
		// ClassCastException.
		headerAdapter = (PinnedHeaderAdapter) adapter;
	}
	
	public void setPinnedHeader(View view) {
		pinnedHeader = view;
		requestLayout();
	}
}

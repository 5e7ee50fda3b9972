/*
 * Keeps DoingAffairListView's atTop and flinging flags up to date. When scrolling stops at the
 * top, it uses the header's top padding to choose between starting a refresh and hiding the header
 * with a toast.
 */
package com.quamefen.android.widget;

import android.content.Context;
import android.widget.AbsListView;

import com.quamefen.android.utils.AppUtils;

class PullRefreshScrollListener implements AbsListView.OnScrollListener {
	final DoingAffairListView list;
	private final Context context;
	
	PullRefreshScrollListener(DoingAffairListView list, Context context) {
		this.list = list;
		this.context = context;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem == 0){     //下拉刷新的条件
			// With no child views, top counts as 0, so an empty list is treated as being at the
			// top.
			int top = (view.getChildCount() > 0) ? view.getChildAt(0).getTop() : 0;
	   		if(top >= 0){
	    		list.atTop = true;
	    	} else {
	    		list.atTop = false;
	    	}
    	} else {
    		list.atTop = false;
    	}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
			if(list.atTop){
				// 自动刷新自动恢复
				if(list.headerView.getPaddingTop() < -list.headerHeight * 0.7){
					// Example with headerHeight 100: a padding below -70 starts a refresh. A
					// padding from -30 to -1, or above 0, hides the header. A padding from -70 to
					// -31, or exactly 0, leaves it as it is.
					list.startRefresh(list.headerView.getPaddingTop());
				}else if(list.headerView.getPaddingTop() >= -list.headerHeight * 0.3 && list.headerView.getPaddingTop() < 0){
					list.headerView.setPadding(0,-list.headerHeight,0, 0);  //隐藏所有header
					AppUtils.showToast(context, "已到顶部");
				}else if(list.headerView.getPaddingTop() > 0) {
					list.headerView.setPadding (0,-list.headerHeight,0, 0);  //隐藏所有header
					AppUtils.showToast(context, "已到顶部");
				}
	    	}
			
		}
		// flinging is true only while in the fling state; idle and touch scrolling clear it.
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			list.flinging = true;
		}else{
			list.flinging = false;
		}			
	}
	
}

/*
 * One UI-thread step of the scroll-back: it applies headerPadding as the header's top padding, or
 * calls hideHeader once the padding reaches -headerHeight.
 */
package com.quamefen.android.widget;

class ScrollBackStepRunnable implements Runnable {
	final ScrollBackRunnable owner;
	
	ScrollBackStepRunnable(ScrollBackRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(this.owner.list.headerPadding > -this.owner.list.headerHeight){
			this.owner.list.headerView.setPadding(0,this.owner.list.headerPadding, 0, 0);
		}else{
			this.owner.list.hideHeader();
		}		
	}
}

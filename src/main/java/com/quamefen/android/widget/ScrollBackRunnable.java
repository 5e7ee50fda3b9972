/*
 * Animates the header shut on a worker thread, lowering headerPadding by 2 every 10 ms until it
 * reaches -headerHeight. Each step posts a UI-thread update.
 */
package com.quamefen.android.widget;

class ScrollBackRunnable implements Runnable {
	final DoingAffairListView list;
	
	ScrollBackRunnable(DoingAffairListView list) {
		this.list = list;
	}
	
	@Override
    public void run() {
    	while(list.headerPadding > -list.headerHeight){
    		try {
				Thread.sleep(10);
				list.headerPadding -= 2;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			list.headerView.post(new ScrollBackStepRunnable(this));
    	}
    	
    }
}

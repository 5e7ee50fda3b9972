package com.quamefen.android.widget;

import android.os.Message;

class ScrollWaitThread extends Thread {
	final DoingAffairListView list;
	
	ScrollWaitThread(DoingAffairListView list) {
		this.list = list;
	}
	
	@Override
	public void run() {
		try {
			// Waits up to ten polls for the refresh to become ready, giving up once a fling starts
			int times = 0;
			// With 100 ms sleeps, ten polls give up after about a second; a fling ends the wait
			// early.
			while (times < 10 && !list.flinging) {
				if (!list.refreshReady) {
					Thread.sleep(100);
					times++;
					continue;
				}
				Message m = new Message();
				m.arg1 = list.firstVisibleItem;
				// Type 1 makes ListMessageHandler run the refresh listener.
				m.arg2 = 1;
				list.handler.sendMessage(m);
				break;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

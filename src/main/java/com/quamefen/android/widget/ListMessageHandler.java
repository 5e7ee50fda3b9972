/*
 * Handler for DoingAffairListView that dispatches on msg.arg2 and passes msg.arg1, the first
 * visible item, to the listener. A value of 1 fires the refresh listener, and 2 starts loading
 * more unless that is disabled.
 */
package com.quamefen.android.widget;

import android.os.Handler;
import android.os.Message;

class ListMessageHandler extends Handler {
	final DoingAffairListView list;
	
	ListMessageHandler(DoingAffairListView list) {
		this.list = list;
	}
	
    @Override
    public void handleMessage(Message msg) {
     int type = msg.arg2;
     int firstVisiableItem = msg.arg1;
     // Any arg2 other than 1 or 2 is ignored.
     if(type == 1){   //下拉刷新
     	list.refreshListener.onIndexSelected(firstVisiableItem);
     }else if(type == 2){  //更多
     	if(!list.loadMoreDisabled){
     		list.loadingMore = true;
     		list.loadMoreListener.onValueSelected(firstVisiableItem);
     	}
     }
    }
}

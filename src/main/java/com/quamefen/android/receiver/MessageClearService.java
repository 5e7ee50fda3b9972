/*
 * Each start command runs the purge on a new worker thread, so onStartCommand returns at once on
 * the main thread.
 */
package com.quamefen.android.receiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quamefen.android.db.service.ChatMsgService;

/**
 * 启动时清理本地消息：删除两个月前的聊天记录及由此变空的会话（ChatMsgService.purgeOldData），完成后自行停止。
 */
public class MessageClearService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ChatMsgService(MessageClearService.this).purgeOldData();
				// stopSelf with this startId is ignored if a later start has arrived, so the last
				// start's own thread is the one that ends the service.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}
}

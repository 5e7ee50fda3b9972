/*
 * Wraps two server requests about which users are online; each takes an id string and reports back
 * through a ResultListener. Call getInstance first: it creates the shared instance once and stores
 * the caller's context on every call, so both request methods use the most recent caller's context
 * for HttpUtils.request.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.utils.HttpUtils;

/**
 * 用户上下线状态相关
 *
 */
public class OnlineUsers {
	public Context context;
	public static OnlineUsers instance;

	public static OnlineUsers getInstance(Context context) {
		if (instance == null) {
			instance = new OnlineUsers();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 获取当前在线用户Sid
	 *
	 * @param ids
	 * @param listener
	 */
	public void getOnlineUserSids(String ids, final ResultListener listener) {
		HttpUtils.request(context, "sys/User!getOnlieUserSid.action", ids, null, new PlainResultCallback(this, listener));
	}

	/**
	 * 获取在线好友
	 *
	 * @param ids
	 * @param listener
	 */
	public void getOnlineUsers(String ids, final ResultListener listener) {
		RequestParams params = new RequestParams();
		HttpUtils.request(context, "/sys/User!getOnlineUsers.action", ids,
				params, new StringResultCallback(this, listener));
	}
}

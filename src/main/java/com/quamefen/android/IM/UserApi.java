/*
 * Sends requests about the logged-in user: querying the current user, switching whether others may
 * add the user as a friend or find them by telephone, and changing the password. Each method fills
 * loopj RequestParams and hands them, with an action path and the given base url, to
 * HttpUtils.request. A dedicated callback then turns the JSON reply into listener calls. Every
 * request uses the context stored by the most recent getInstance call.
 */
package com.quamefen.android.IM;

import android.content.Context;

import com.quamefen.android.utils.HttpUtils;

/**
 * 用户相关操作实现类
 * 
 */
public class UserApi {

	public static UserApi instance;

	/**
	 * Creates the shared instance on first use and overwrites its context on every call, so the
	 * latest caller's context replaces any earlier one.
	 */
	public static UserApi getInstance(Context context) {
		if (instance == null) {
			instance = new UserApi();
		}
		instance.context = context;
		return instance;
	}

	private Context context;

	/**
	 * 查询当前登录用户信息
	 * 
	 * @param url
	 *            网络请求数据地址
	 * @param listener
	 *            用户查询监听器
	 */
	public void queryCurrentUser(String url, UserQueryListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		HttpUtils.request(context, "sys/User!queryCurrentUser.action", url,
				params, new CurrentUserCallback(this, listener));
	}

	/**
	 * 修改用户的允许加好友状态
	 * 
	 * @param value
	 *            要修改成的状态
	 * @param url
	 *            网络请求数据地址
	 * @param listener
	 *            好友监听器
	 */
	public void updateAddFriendStatus(String value, String url,
			FriendStatusListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("entity.addFriendStatus", value);
		HttpUtils.request(context, "sys/User!updAddFriendStatus.action", url,
				params, new AddFriendStatusCallback(this, listener));
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPassword
	 *            原密码
	 * @param newPassword
	 *            新密码
	 * @param url
	 *            网络请求数据地址
	 * @param listener
	 *            密码修改监听器
	 */
	public void changePassword(String oldPassword, String newPassword,
			String url, PasswordChangeListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The old password goes as a top-level parameter, while the new one goes under
		// entity.password.
		params.put("oldPassword", oldPassword);
		params.put("entity.password", newPassword);
		HttpUtils.request(context, "sys/User!changePassword.action", url,
				params, new PasswordChangeCallback(this, listener));
	}

	/**
	 * 修改允许通过电话查找的状态
	 * 
	 * @param value
	 *            要修改成的状态
	 * @param url
	 *            网络请求数据地址
	 * @param listener
	 *            好友监听器
	 */
	public void updateSearchTelStatus(String value, String url,
			FriendStatusListener listener) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("entity.searchTelStatus", value);
		HttpUtils.request(context, "sys/User!updSearchTelStatus.action", url,
				params, new SearchTelStatusCallback(this, listener));
	}

}

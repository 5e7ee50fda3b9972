package com.quamefen.android.IM;

/**
 * 允许与阻止监听器
 * 
 */
public interface FriendStatusListener {

	/**
	 * 成功
	 * 
	 * @param result
	 *            成功消息
	 */
	public void onSuccess(String result);

	/**
	 * 失败
	 * 
	 * @param error
	 *            失败消息
	 */
	public void onFailure(String error);
}

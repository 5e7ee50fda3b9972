package com.quamefen.android.IM;

/**
 * Success carries the server's string result, which may be null.
 */
public interface ResultListener {
	
	/**
	 * 成功
	 * @param result 
	 */
	public void onSuccess(String result);

	/**
	 * 失败
	 * @param error
	 */
	public void onFailure(String error);
}

package com.quamefen.android.IM;

import com.quamefen.android.entity.SysUser;

/**
 * onUser may receive null when the server succeeds without a payload.
 */
public interface UserQueryListener {

	/**
	 * 用户信息拿取完毕
	 * 
	 * @param user
	 */
	public void onUser(SysUser user);

	/**
	 * 数据拿取失败
	 * 
	 * @param error
	 */
	public void onFailure(String error);
}

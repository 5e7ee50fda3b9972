/*
 * Receives the raw password-change result, or a transport error message, from
 * PasswordChangeCallback.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.JsonResult;

public interface PasswordChangeListener {
	public void onResult(JsonResult<String> result);

	public void onFailure(String error);
}

package com.quamefen.android.adapter;

import android.widget.TextView;

/**
 * 打电话键盘
 * 
 */
class CallKeypadViewHolder {
	/**
	 * 显示数字
	 */
	public TextView numText;
	/**
	 * 字母
	 */
	public TextView abcText;
}

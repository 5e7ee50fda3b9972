package com.quamefen.android.adapter.contacts;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图持有者
 */
final class InviteViewHolder {
	TextView nameView;//姓名
	TextView detailView;//工作信息	
	TextView statusView;//状态
	ImageView iconView;//头像
	Button inviteButton;//邀请
}

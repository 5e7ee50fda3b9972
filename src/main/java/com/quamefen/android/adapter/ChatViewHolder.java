/*
 * Caches the child views of one chat message row, so SearchChatContentAdapter looks each view up
 * once when the row is inflated and reuses it on later binds. Its fields cover every message kind
 * (text, image, location, shared card, file and voice) in one holder, and the adapter switches
 * their visibility for each message.
 */
package com.quamefen.android.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.entity.ChatMsgEntity;

class ChatViewHolder {
	
	public TextView username;
	public ImageView userHead;

	public boolean receive = true;

	public ImageView sendingIcon;
	public TextView timestamp;
	public LinearLayout timeLayout;
	public View lineLeft;
	public View lineRight;
	public ImageView sendTime;
	public TextView content;
	public ImageView image;
	public LinearLayout background;

	public ImageView locationImage;
	public FrameLayout locationLayout;
	public TextView locationText;
	public TextView leftContent;
	public TextView timeType;
	// 分享名片
	public RelativeLayout shareBackground;
	public ImageView shareImage;
	public TextView shareName;
	public TextView sharePhone;
	public TextView shareCompany;
	public TextView button;
	// 文件
	public TextView fileName;
	public RelativeLayout fileBackground;
	/**
	 * The message last bound to this row. Its direction decides whether the row can be reused for
	 * the next message.
	 */
	public ChatMsgEntity entity;
	
	public TextView chatText;
	//语音
	public LinearLayout yxLayout;
	public ProgressBar yxProgress;
	public TextView yxTime;
	
}

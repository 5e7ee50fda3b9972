/*
 * Shows a feedback conversation as a numbered thread. Each ChatMsgEntity becomes one row with a
 * speaker label, floor number, record time, a fixed picture and the message text. Rows are
 * recycled through a FeedbackMessageViewHolder kept in the view tag, so every field is rewritten
 * on each bind.
 */
package com.quamefen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.ChatMsgEntity;

import java.util.List;

/**
 * 对话列表
 *
 */
public class FeedbackMessageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ChatMsgEntity> messages;

	/**
	 * 初始化
	 * @param context 上下文
	 * @param messages 对话实体
	 */
	public FeedbackMessageAdapter(Context context, List<ChatMsgEntity> messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FeedbackMessageViewHolder holder = null;
		if (convertView == null) {
			holder = new FeedbackMessageViewHolder(this);
			// Inflating with no parent means the item layout's root layout attributes are not
			// applied by the list.
			convertView = inflater.inflate(
					R.layout.activity_helpandfeedback_expandableitem, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_feedback_name);
			holder.floorText = (TextView) convertView
					.findViewById(R.id.text_feedback_floor);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.text_feedback_time);
			holder.answersText = (TextView) convertView
					.findViewById(R.id.text_feedback_answersandquestion);
			holder.picImage = (ImageView) convertView
					.findViewById(R.id.img_feedback_pic);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackMessageViewHolder) convertView.getTag();
		}
		ChatMsgEntity entity = messages.get(position);

		// A conversation type of "1" marks the user's own message and gets the "me" label. Any
		// other value gets the representative label.
		if (messages.get(position).getConversationType().equals("1")) {
			holder.nameText.setText("我:");
		} else {
			holder.nameText.setText("小红（客户代表）:");
		}
		// Floor numbers are 1-based: position 0 shows "1#" and position 4 shows "5#".
		holder.floorText.setText((position + 1) + "#");// 楼层
		holder.timeText.setText(entity.getRecordTime());// 时间
		// Every row gets the same drawable as its picture background, whoever sent the message.
		holder.picImage.setBackgroundResource(R.drawable.small_launcher);
		holder.answersText.setText(entity.getText());// 问题

		return convertView;
	}

}

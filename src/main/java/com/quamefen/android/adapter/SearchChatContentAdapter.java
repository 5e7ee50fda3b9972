/*
 * Binds chat messages found by a search into list rows shaped like chat bubbles. getView picks the
 * left or right bubble layout by whether the message was received and resets the shared views. It
 * then switches on the numeric message type to fill the text, image, voice, file, map or card
 * views, and finally wires long-click menus, the avatar, the sending indicator and the date
 * dividers. UserLinkSpan, SearchChatImageLoadListener and UserAvatarClickListener keep a reference
 * to this adapter to reach its activity. Binding a message that has been sending for a minute or
 * more marks it failed and writes that status to the database.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.search.SearchChatContentActivity;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.text.TextFormatter;
import com.quamefen.android.views.chat.ChatMsgMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 聊天记录搜索结果适配器
 * 
 */
public class SearchChatContentAdapter extends BaseAdapter {
	/**
	 * Package-private so the helper listeners and spans can start activities and convert
	 * dimensions through it.
	 */
	SearchChatContentActivity activity;
	private List<ChatMsgEntity> messages;
	private LayoutInflater inflater;
	/**
	 * Looks up the stored contact card of a shared user, so a card row can decide whether to show
	 * its button and which photo source to use.
	 */
	private ContactSyncManager userCardService;
	private int offset = 0;

	public SearchChatContentAdapter(SearchChatContentActivity activity,
			List<ChatMsgEntity> messages) {
		this.activity = activity;
		this.messages = messages;
		inflater = LayoutInflater.from(activity);
		this.userCardService = new ContactSyncManager(this.activity);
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChatMsgEntity shortword = messages.get(position);
		boolean isReceive = shortword.isReceive();
		ChatViewHolder viewHolder = null;
		// The left and right layouts differ, so a recycled row is reused only when its last bound
		// message has the same direction; otherwise a fresh row is inflated. The holder's entity
		// is set further down on every bind before the row is returned, so this check always finds
		// a bound holder.
		if (convertView == null
				|| ((ChatViewHolder) convertView.getTag()).entity.isReceive() != isReceive) {
			viewHolder = new ChatViewHolder();
			if (isReceive) {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
			}

			viewHolder.sendingIcon = (ImageView) convertView
					.findViewById(R.id.pb_sending);
			viewHolder.timestamp = (TextView) convertView
					.findViewById(R.id.timestamp);
			viewHolder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.layoutTime);
			viewHolder.lineLeft = convertView
					.findViewById(R.id.chat_line_left);
			viewHolder.lineRight = convertView
					.findViewById(R.id.chat_line_right);
			viewHolder.sendTime = (ImageView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.username = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.content = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.receive = isReceive;
			viewHolder.userHead = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.tv_imageView);
			viewHolder.background = (LinearLayout) convertView
					.findViewById(R.id.relative_bg);
			viewHolder.leftContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent_left);
			// 地图
			viewHolder.locationLayout = (FrameLayout) convertView
					.findViewById(R.id.tv_location_fl);
			viewHolder.locationImage = (ImageView) convertView
					.findViewById(R.id.tv_location_img);
			viewHolder.locationText = (TextView) convertView
					.findViewById(R.id.tv_location_text);
			viewHolder.timeType = (TextView) convertView
					.findViewById(R.id.timetpe);
			// 分享名片
			viewHolder.shareBackground = (RelativeLayout) convertView
					.findViewById(R.id.relative_bg_share);
			viewHolder.shareImage = (ImageView) convertView
					.findViewById(R.id.img_share);
			viewHolder.shareName = (TextView) convertView
					.findViewById(R.id.tv_share_name);
			viewHolder.sharePhone = (TextView) convertView
					.findViewById(R.id.tv_share_phone);
			viewHolder.shareCompany = (TextView) convertView
					.findViewById(R.id.tv_share_complay);
			viewHolder.button = (TextView) convertView
					.findViewById(R.id.tv_btn);
			// 文件
			viewHolder.fileName = (TextView) convertView
					.findViewById(R.id.tv_file_name);
			viewHolder.fileBackground = (RelativeLayout) convertView
					.findViewById(R.id.relative_bg_file);
			viewHolder.chatText = (TextView) convertView.findViewById(R.id.chat_ch);
			
			viewHolder.yxLayout = (LinearLayout) convertView.findViewById(R.id.layout_yx);
			viewHolder.yxProgress = (ProgressBar) convertView.findViewById(R.id.progress_yx);
			viewHolder.yxTime = (TextView) convertView.findViewById(R.id.tv_yx_time);

			// The holder is stored as the tag so later binds skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChatViewHolder) convertView.getTag();
		}

		// A recycled row keeps the visibility left by whatever message it showed before. Every
		// bind therefore first returns it to the plain text bubble state, and each type branch
		// then hides or shows what it needs.
		viewHolder.fileBackground.setVisibility(View.GONE);
		viewHolder.content.setVisibility(View.VISIBLE);
		viewHolder.image.setVisibility(View.GONE);
		viewHolder.background.setVisibility(View.VISIBLE);
		viewHolder.locationLayout.setVisibility(View.GONE);
		viewHolder.shareBackground.setVisibility(View.GONE);
		viewHolder.yxLayout.setVisibility(View.GONE);

		viewHolder.chatText.setVisibility(View.GONE);
		
		// Sender names appear only on received messages whose conversation type is not "1". Sent
		// messages and that conversation type hide the name.
		if (!shortword.getConversationType().equals("1")) {
			if (isReceive) {
				viewHolder.username.setText(shortword.getSendUserName());
				viewHolder.username.setVisibility(View.VISIBLE);
			} else {
				viewHolder.username.setVisibility(View.GONE);
			}
		} else {
			viewHolder.username.setVisibility(View.GONE);
		}
		// Recorded on the holder so the reuse test above can compare directions on the next bind.
		viewHolder.entity = shortword;
		int imgW = activity.getResources().getDimensionPixelOffset(
				R.dimen.space_10);
		// imgH, the space_16 dimension in pixels, becomes the top and bottom padding of sent file
		// and card bubbles.
		int imgH = activity.getResources().getDimensionPixelOffset(
				R.dimen.space_16);
		int imgP = activity.getResources().getDimensionPixelOffset(
				R.dimen.space_30);
		// The type string must parse as an integer; a non-numeric value makes Integer.valueOf
		// throw NumberFormatException.
		int chat_type = Integer.valueOf(shortword.getType()).intValue();

		if (chat_type == 2) {// 图片
			viewHolder.background.setVisibility(View.GONE);
			// Every type branch handles status 3 the same way: the media views stay hidden and the
			// message text is shown in chatText instead.
			if (shortword.getIsStatus() != 3) {
				viewHolder.image.setVisibility(View.VISIBLE);
				String url = "";
				if (EmptyUtils.isNotBlank(shortword.getText())
						&& new File(shortword.getText()).exists()) {
					url = "file://" + shortword.getText();
				} else {
					url = shortword.getFileName();
				}
				// The image is fetched from the message's file name, and
				// SearchChatImageLoadListener crops and rounds it once it has loaded.
				ImageLoader.getInstance().displayImage(
						shortword.getFileName(),
						viewHolder.image,
						AppUtils.createImageOptions(R.drawable.default_msg_img),
						new SearchChatImageLoadListener(SearchChatContentAdapter.this));
				viewHolder.image.setTag(shortword);
				viewHolder.image.setOnLongClickListener(new ChatMsgMenu(
						String.valueOf(chat_type), shortword, activity));
			} else {
				viewHolder.chatText.setText(shortword.getText());
				viewHolder.chatText.setVisibility(View.VISIBLE);
			}
		} else if (chat_type == 6) {// 文本
			if (EmptyUtils.isNotBlank(shortword.getText())) {

				viewHolder.background.setVisibility(View.VISIBLE);
				if (shortword.getIsStatus() != 3) {
					// The link pattern runs on the HtmlUtils-decoded text, so every span offset
					// below refers to that decoded text.
					String source = HtmlUtils.decode(shortword.getText());
					Pattern p = Pattern.compile(RegexPatterns.USER_LINK_PATTERN,
							Pattern.CASE_INSENSITIVE);

					Matcher m = p.matcher(source);
					StringBuffer sb = new StringBuffer();
					// mindStart counts how many characters the replacements so far have removed.
					// Subtracting it from a match's start in the source gives where the shown name
					// begins in the rewritten text.
					int mindStart = 0;
					List<Map<String, String>> spans = new ArrayList<Map<String, String>>();
					while (m.find()) {
						String field = m.group();
						// Four leading and five trailing characters are cut off, so a match must
						// be longer than nine characters to leave at least one character of
						// "sid,name" payload.
						if (field.length() > 9) {
							String tmp = field.substring(4, field.length() - 5);
							String[] tmpArr = tmp.split(",");
							// Payloads that do not split into exactly two parts are not replaced
							// and stay in the text as matched.
							if (tmpArr.length == 2) {
								String showName = tmpArr[1];
								// For example, a 20-character match at source index 10 with a
								// 5-character name gives a span from 10 to 15 and raises mindStart
								// to 15. A later match at source index 40 then starts at 25 in the
								// output.
								int start = m.start() - mindStart;

								// 记录超链接
								Map<String, String> span = new HashMap<String, String>();
								span.put("start", new StringBuilder(String
										.valueOf(start)).toString());
								span.put("end", new StringBuilder(String
										.valueOf(start + showName.length()))
										.toString());
								span.put("sid", tmpArr[0]);
								spans.add(span);

								// 更换现实名称
								m.appendReplacement(sb, Matcher.quoteReplacement(showName));
								mindStart += field.length() - showName.length();
							}
						}
					}
					// appendTail copies whatever follows the last replaced match, including any
					// skipped matches after it.
					m.appendTail(sb);
					if (sb.length() == 0) {
						sb.append(source);
					}

					SpannableString spannableString = new SpannableString(
							sb.toString());
					if (sb.length() > 0) {
						// Each recorded span becomes a UserLinkSpan that opens the linked user's
						// details. Its start and end strings are parsed back to ints for setSpan.
						for (Map<String, String> span : spans) {
							spannableString
									.setSpan(
											new UserLinkSpan(this, span),
											Integer.valueOf(span.get("start")),
											Integer.valueOf(span.get("end")),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}

					// 使用表情
					try {
						// Expression handling is called on the same SpannableString and its return
						// value is not used. A failure is only logged, so the link spans still
						// show.
						TextFormatter.dealExpression(activity, spannableString);
					} catch (Exception e) {
						Log.e("dealExpression", e.getMessage());
					}
					viewHolder.content.setLinkTextColor(Color.BLACK);
					// LinkMovementMethod is what lets the ClickableSpans receive taps. Without it
					// the names would render as links but clicking them would do nothing.
					viewHolder.content.setMovementMethod(LinkMovementMethod
							.getInstance());
					viewHolder.content.setText(spannableString);

				} else {
					viewHolder.background.setVisibility(View.GONE);
					viewHolder.chatText.setText(shortword.getText());
					viewHolder.chatText.setVisibility(View.VISIBLE);
				}
			}

		} else if (chat_type == 3) {// 语音
			viewHolder.background.setVisibility(View.GONE);
			if (shortword.getIsStatus() != 3) {
				
				// A blank record time leaves recordTime at 0; a non-numeric one makes parseInt
				// throw.
				int recordTime = 0;
				if (EmptyUtils.isNotBlank(shortword.getRecordTime())){
					recordTime = Integer.parseInt(shortword.getRecordTime());
				}
				
				
					viewHolder.yxLayout.setVisibility(View.VISIBLE);
					// The duration is shown as the stored string with a double-quote character
					// appended.
					viewHolder.yxTime.setText(shortword.getRecordTime() + '\"');
					// The progress bar's maximum is the duration, so getPropress() is read on the
					// same scale.
					viewHolder.yxProgress.setMax(recordTime);
					// Above 10 and below 60, the bubble width is 240 dp minus the duration rounded
					// down to tens. So 25 gives 220 dp and 59 gives 190 dp.
					if (recordTime > 10 && recordTime < 60){
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.yxLayout.getLayoutParams();
						int cut = (recordTime / 10) * 10;
						linearParams.width = AppUtils.dipToPx(activity,(float)(240-cut));
						viewHolder.yxLayout.setLayoutParams(linearParams);
					}else if (recordTime <= 10){
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.yxLayout.getLayoutParams();
						// Up to 10 the width grows 10 dp per unit, from 100 dp at 0 to 200 dp at
						// 10, so 4 gives 140 dp.
						linearParams.width = AppUtils.dipToPx(activity,(float)(200-(10-recordTime)*10));
						viewHolder.yxLayout.setLayoutParams(linearParams);
						
					}else {
						// A duration of 60 or more gets the fixed 260 dp width.
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.yxLayout.getLayoutParams();
						linearParams.width = AppUtils.dipToPx(activity,(float)(260));
						viewHolder.yxLayout.setLayoutParams(linearParams);
					}
					viewHolder.yxProgress.setProgress(shortword.getPropress());
					viewHolder.yxLayout.setTag(shortword);
					viewHolder.yxLayout.setOnLongClickListener(new ChatMsgMenu(
							String.valueOf(chat_type), shortword, activity));
					
				}else {
					viewHolder.chatText.setText(shortword.getText());
					viewHolder.chatText.setVisibility(View.VISIBLE);
				}
			
		} else if (chat_type == 5) {
			viewHolder.background.setVisibility(View.GONE);
			// 文件
			viewHolder.fileBackground.setVisibility(View.VISIBLE);
			// The file-type icon is picked from the file alias and drawn as the background of
			// leftContent.
			viewHolder.leftContent.setBackgroundResource(FileUtils
					.getFileIcon(shortword.getFileAlias()));

			// Only sent files get the selector background and imgH vertical padding; received
			// files keep the layout's own background.
			if (!isReceive) {
				viewHolder.fileBackground
						.setBackgroundResource(R.drawable.map_chatmsg_selector);
				viewHolder.fileBackground.setPadding(0, imgH, 0, imgH);
			}
			viewHolder.fileName.setText(shortword.getFileAlias());
			viewHolder.fileBackground.setTag(shortword);
			viewHolder.fileBackground.setOnLongClickListener(new ChatMsgMenu(
					String.valueOf(chat_type), shortword, activity));
		} else if (chat_type == 4) {// 地图
			viewHolder.background.setVisibility(View.GONE);
			if (shortword.getIsStatus() != 3) {
				viewHolder.locationLayout.setVisibility(View.VISIBLE);
				viewHolder.locationText.setText(shortword.getColumn1());
				if (EmptyUtils.isNotBlank(shortword.getText())
						&& new File(shortword.getText()).exists()) {
					ImageLoader.getInstance().displayImage(
							"file://" + shortword.getText(),
							viewHolder.locationImage,
							AppUtils.createImageOptions(R.drawable.default_map));
				} else {
					ImageLoader.getInstance().displayImage(
							shortword.getFileName(),
							viewHolder.locationImage,
							AppUtils.createImageOptions(R.drawable.default_map));
				}

				viewHolder.locationImage.setTag(shortword);
				viewHolder.locationImage.setOnLongClickListener(new ChatMsgMenu(
						String.valueOf(chat_type), shortword, activity));
			} else {
				viewHolder.chatText.setText(shortword.getText());
				viewHolder.chatText.setVisibility(View.VISIBLE);
			}
		} else if (chat_type == 1) { // 文本
			if (shortword.getIsStatus() != 3) {
				String contentStr = shortword.getText();
				try {
					SpannableString spannableString = TextFormatter.getExpressionString(activity,
							contentStr);
					viewHolder.content.setText(spannableString);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				viewHolder.background.setVisibility(View.GONE);
				viewHolder.chatText.setText(shortword.getText());
				viewHolder.chatText.setVisibility(View.VISIBLE);
			}
		} else if (chat_type == 7) {// 名片
			viewHolder.background.setVisibility(View.GONE);
			if (shortword.getIsStatus() != 3) {
				if (EmptyUtils.isNotBlank(shortword.getText())) {
					// The card's text field holds JSON for a UserInfo. Its sid, with the current
					// organization and user sids, looks up the stored UserCard.
					UserInfo userInfo = JsonUtils.fromJson(shortword.getText(),
							UserInfo.class);
					// findUserCard may return null when no card is stored for the shared user.
					UserCard userCard = userCardService.findUserCard(MainApplication.loadUserInfo().getCurrentOrganization().getSid(),
							MainApplication.loadUserInfo().getSid(),
							userInfo.getSid());
					viewHolder.shareBackground.setVisibility(View.VISIBLE);
					viewHolder.shareName.setText(userInfo.getCname());
					viewHolder.sharePhone.setText(userInfo.getAccount());
					viewHolder.shareCompany.setText(userInfo.getOrgCname());
					// The button is hidden only when a stored card marks the user as a friend.
					if (userCard != null && userCard.getIsFriend() != null && userCard.getIsFriend() == 1) {
						viewHolder.button.setVisibility(View.GONE);
					} else {
						viewHolder.button.setVisibility(View.VISIBLE);
					}

					// Without a stored card the photo is loaded with the app value "10"; otherwise
					// it uses the card's own app value.
					AppUtils.loadUserPhoto(
							userInfo.getSid(),
							viewHolder.shareImage,
							userCard != null ? userCard.getApp() :"10");

					// For a sent card this overrides the friend check above: the button is always
					// hidden, and the bubble takes the file selector background with imgH padding.
					if (!isReceive) {
						viewHolder.button.setVisibility(View.GONE);
						viewHolder.shareBackground
								.setBackgroundResource(R.drawable.file_chatmsg_selector);
						viewHolder.shareBackground.setPadding(0, imgH, 0, imgH);
					}
					viewHolder.shareBackground.setTag(shortword);
					viewHolder.shareBackground
							.setOnLongClickListener(new ChatMsgMenu(String
									.valueOf(chat_type), shortword, activity));
				}
			} else {
				viewHolder.chatText.setText(shortword.getText());
				viewHolder.chatText.setVisibility(View.VISIBLE);
			}
		}

		// The send-status image carries its row position as its tag.
		viewHolder.sendTime.setTag(position);
		// The text bubble gets the long-click menu for every message not in status 3, including
		// types whose branch hid the bubble.
		if (shortword.getIsStatus() != 3) {
			viewHolder.background.setTag(shortword);
			viewHolder.background.setOnLongClickListener(new ChatMsgMenu(String
					.valueOf(chat_type), shortword, activity));
		}

		// The avatar tag holds the message so UserAvatarClickListener can read its sender id.
		viewHolder.userHead.setTag(shortword);
		viewHolder.userHead.setOnClickListener(new UserAvatarClickListener(this));
		
		// Avatars are loaded with the logged-in user's app value, not the sender's.
		AppUtils.loadUserPhoto(shortword.getSendUserId(),viewHolder.userHead,MainApplication.loadUserInfo().getApp());

		String time = shortword.getDate();

		// sending 图标
		if (!isReceive) {
			// 显示正在转动的图标
			Animation rotate = AnimationUtils.loadAnimation(activity,
					R.anim.login_rate);
			// The rotation is loaded and started on every bind of a sent message. The status
			// checks below clear it unless the message is still sending.
			rotate.setInterpolator(new LinearInterpolator());
			viewHolder.sendingIcon.startAnimation(rotate);
			// Status 0 and status 3 show neither the spinner nor the failure mark.
			if (shortword.getIsStatus() == 0 || shortword.getIsStatus() == 3) {
				viewHolder.sendingIcon.setVisibility(View.GONE);
				viewHolder.sendingIcon.clearAnimation();
				viewHolder.sendTime.setVisibility(View.GONE);
			} else if (shortword.getIsStatus() == 1) {// 发送失败
				// A failed send shows the sendTime image as its mark and stops the spinner.
				viewHolder.sendTime.setVisibility(View.VISIBLE);
				viewHolder.sendingIcon.clearAnimation();
				viewHolder.sendingIcon.setVisibility(View.GONE);
			} else if (shortword.getIsStatus() == 2) {// 正在发送
				viewHolder.sendingIcon.setVisibility(View.VISIBLE);
				viewHolder.sendingIcon.startAnimation(rotate);
				viewHolder.sendTime.setVisibility(View.GONE);
				// 1分钟超时算发送失败
				if (DateUtils.minutesBetween(time, DateUtils.getCurrentDateTime()) >= 1) {
					// A message still sending one minute or more after its date is marked failed
					// (status 1). The new status is saved through ChatMsgService, so later binds
					// take the failed branch.
					ChatMsgService cms = new ChatMsgService(activity);
					shortword.setIsStatus(1);
					cms.updateStatus(shortword);

					viewHolder.sendingIcon.clearAnimation();
					viewHolder.sendingIcon.setVisibility(View.GONE);
					viewHolder.sendTime.setVisibility(View.VISIBLE);
				}
			}
		}

		// 时间显示部分
		// 显示分割线上的字
		if (position > 0) {
			// Date separators depend on the previous row. A different day shows the divider with
			// both lines, the relative day and the day label. The same day with a gap of more than
			// two minutes shows only the day label, and a gap of two minutes or less shows
			// neither.
			String preTime = messages.get(position - 1).getDate();
			if (DateUtils.isSameDay(preTime, time)) {
				if (DateUtils.minutesBetween(preTime, time) > 2) {
					viewHolder.timeLayout.setVisibility(View.GONE);
					viewHolder.timeType.setText(DateUtils.formatDayLabel(time,1));
					viewHolder.timeType.setVisibility(View.VISIBLE);

				} else {
					viewHolder.timeLayout.setVisibility(View.GONE);
					viewHolder.timeType.setVisibility(View.GONE);
				}
			} else {
				viewHolder.timeLayout.setVisibility(View.VISIBLE);
				viewHolder.timestamp.setText(DateUtils.formatRelativeDay(time));
				viewHolder.lineLeft.setVisibility(View.VISIBLE);
				viewHolder.lineRight.setVisibility(View.VISIBLE);
				viewHolder.timeType.setText(DateUtils.formatDayLabel(time,1));
				viewHolder.timeType.setVisibility(View.VISIBLE);
			}
		} else {
			// The first row has no predecessor, so it always gets the full divider.
			viewHolder.timeLayout.setVisibility(View.VISIBLE);
			viewHolder.timestamp.setText(DateUtils.formatRelativeDay(time));
			viewHolder.lineLeft.setVisibility(View.VISIBLE);
			viewHolder.lineRight.setVisibility(View.VISIBLE);
			viewHolder.timeType.setText(DateUtils.formatDayLabel(time,1));
			viewHolder.timeType.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}

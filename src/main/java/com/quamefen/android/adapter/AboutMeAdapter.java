/*
 * Binds a list of MsgList messages to rows showing the sender or group, a cleaned-up and
 * highlighted text preview, a friendly send time and a delete button. getView picks the preview
 * from the message's content-type, group-type and message-type codes. It strips markup, ellipsizes
 * the text to the row width and colors every occurrence of each keyword through highlightText.
 * Deleting is a chain of three steps. DeleteClickListener stores the row index in selectedPosition
 * and shows a confirm dialog. ConfirmDialogListener then calls deleteMessage, and
 * DeleteMessageCallback removes that index from msgList once the server reports success.
 */
package com.quamefen.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.dao.IMGroupDao;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.HighLight;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.MsgList;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutMeAdapter extends BaseAdapter {
	Context context;
	List<MsgList> msgList;
	/**
	 * Index of the row whose delete button was tapped last. DeleteClickListener writes it, and
	 * deleteMessage and DeleteMessageCallback read it, so it must be set before either of them
	 * runs.
	 */
	int selectedPosition;
	/**
	 * Holds the confirm dialog most recently opened by DeleteClickListener.
	 */
	Dialog deleteDialog;
	/** 高亮显示的部分 **/
	private List<HighLight> highLights = new ArrayList<HighLight>();
	/**
	 * Caller-supplied keywords, only ever copied from: each bind adds them to highLights ahead of
	 * the mention keywords.
	 */
	private List<HighLight> baseHighLights;
	private LayoutInflater inflater;
	/** 是否隐藏删除按钮 **/
	private boolean hideDelete;
	/**
	 * Local user store, used to find a sender's record so the photo is loaded with that record's
	 * app value.
	 */
	private UserInfoDao database;

	public AboutMeAdapter(Context context, List<MsgList> msgList,
                          List<HighLight> highLights, boolean hideDelete) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.msgList = msgList;
		this.baseHighLights = highLights;
		this.hideDelete = hideDelete;
		database = new UserInfoDao(context);
	}

	// 改变部分文字颜色。
	public SpannableString highlightText(SpannableString text, String u) {
		// Collects the start index of every non-overlapping match of u, restarting the search just
		// after each match. Example: text "@Li hi @Li" with u "@Li" (length 3) finds 0, then
		// searches " hi @Li" and finds 4 + 3 = 7, then searches "" and stops. The result is spans
		// [0,3) and [7,10).
		List<Integer> us = new ArrayList<Integer>();
		int ulen = u.length();
		String lowerCaseText = text.toString();
		int offset = 0;
		int tempText;
		do {
			tempText = lowerCaseText.indexOf(u);
			if (tempText != -1) {
				tempText = offset + tempText;
				us.add(tempText);
				offset = tempText + ulen;
				lowerCaseText = text.toString().substring(offset);
			}
		} while (tempText != -1);

		// The SpannableString copy constructor keeps spans already on text, so chained calls in
		// getView add highlights rather than replacing earlier ones.
		SpannableString highlight = new SpannableString(text);
		for (Integer uindex : us) {
			highlight.setSpan(
					new ForegroundColorSpan(Color.parseColor("#239af9")),
					uindex, uindex + ulen,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 用蓝色标出关键字句
		}
		return highlight;
	}

	/**
	 * Reuses the holder stored as convertView's tag when a recycled view is passed, so
	 * findViewById runs only once per inflated row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AboutMeViewHolder holder;
		if (convertView == null) {
			holder = new AboutMeViewHolder(this);
			convertView = inflater.inflate(R.layout.about_with_me_item, null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.img_about_item_icon);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_about_item_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_about_item_time);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_about_item_name);
			holder.deleteView = (RelativeLayout) convertView
					.findViewById(R.id.tv_about_item_delete);
			holder.departmentView = (TextView) convertView
					.findViewById(R.id.text_aboutme_department);

			holder.starIcon = (ImageView) convertView
					.findViewById(R.id.text_aboutme_star);
			convertView.setTag(holder);
		} else {

			holder = (AboutMeViewHolder) convertView.getTag();
		}
		// hideDelete is fixed for the adapter's lifetime, so every row gets the same treatment and
		// no branch needs to restore visibility.
		if (hideDelete) {
			holder.deleteView.setVisibility(View.GONE);
		}

		MsgList msgObj = msgList.get(position);
		// Before the first layout pass the TextView reports width 0, so the width is estimated as
		// screen width minus 70dp.
		int contentwidth = holder.contentView.getWidth();
		if (contentwidth == 0) {
			contentwidth = AppUtils.getScreenWidth(context)
					- AppUtils.dipToPx(context, 70);
		}
		String content = "";
		if (EmptyUtils.isNotBlank(msgObj.getContentType())) {
			// With a blank group type, only content type 10 or 11 with message type 3 sets content
			// here. Any other combination leaves content empty, which skips the whole preview
			// block below.
			if (EmptyUtils.isBlank(msgObj.getGroupType())) {// 团队公告

				if (msgObj.getContentType().equals("10")
						&& msgObj.getMsgType().equals("3")) {

					Notice dailyNotice = JsonUtils.fromJson(
							msgObj.getContent(), Notice.class);
					// Unparseable JSON falls back to the raw content, and a notice without a title
					// shows the placeholder literal.
					if (dailyNotice == null) {
						content = msgObj.getContent();
					} else if (EmptyUtils.isBlank(dailyNotice.getTitle())) {
						content = "(无标题)";
					} else {
						content = dailyNotice.getTitle();
					}
				} else if (msgObj.getContentType().equals("11")
						&& msgObj.getMsgType().equals("3")) {
					content = msgObj.getContent();
				}

			} else if (msgObj.getContentType().equals("10")
					&& msgObj.getGroupType().equals("1")) {// 频道公告
				Notice groupNotice = JsonUtils.fromJson(msgObj.getContent(),
						Notice.class);
				// A channel notice without a title shows its body instead of a placeholder.
				if (groupNotice != null) {
					if (EmptyUtils.isBlank(groupNotice.getTitle())) {
						content = groupNotice.getContent();
					} else {
						content = groupNotice.getTitle();
					}

				} else {
					content = msgObj.getContent();
				}

			} else if (msgObj.getContentType().equals("10")
					&& msgObj.getGroupType().equals("2")) {

				Notice depNotice = JsonUtils.fromJson(msgObj.getContent(),
						Notice.class);
				if (depNotice != null) {
					if (EmptyUtils.isBlank(depNotice.getTitle())) {
						content = depNotice.getContent();
					} else {
						content = depNotice.getTitle();
					}
				} else {
					content = msgObj.getContent();
				}
			} else {

				content = msgObj.getContent();
			}
		} else {
			content = msgObj.getContent();
		}

		// Markers and square brackets are removed before formatting, then the text is ellipsized
		// to contentwidth.
		if (EmptyUtils.isNotBlank(content)) {
			content = content.replace("<pi>", "");
			content = content.replace("</pi>", "");
			content = content.replace("[", "");
			content = content.replace("]", "");

			content = TextFormatter.format(content);
			content = AppUtils.ellipsizeText(holder.contentView, contentwidth,
					content);

			// Tags are stripped before HtmlUtils.decode, so escaped brackets such as &lt;b&gt;
			// survive as literal text rather than being matched as a tag.
			String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式
			Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
			Matcher m_html = p_html.matcher(content);
			String filterMsgText = m_html.replaceAll("");// 过滤html标签
			SpannableString spannableString = new SpannableString(
					HtmlUtils.decode(filterMsgText));

			// Rebuilt on every bind; without clear() the list would gain another copy of every
			// keyword each time a row is drawn.
			highLights.clear();
			highLights.addAll(baseHighLights);

			// 计算这段文字中，关键字的显示位置，无论关键字的数量是否超过1，都标记出来
			HighLight b1 = new HighLight();
			// Mention keywords for everyone and for the current user's short and full names are
			// added after the caller's keywords.
			b1.setHighLight("@" + "频道所有人");
			b1.setHighLight("@" + "所有联系人");

			HighLight b3 = new HighLight();
			b3.setHighLight("@" + MainApplication.userInfo.getShortCname());
			HighLight b4 = new HighLight();
			b4.setHighLight("@" + MainApplication.userInfo.getCname());
			highLights.add(b1);
			highLights.add(b3);
			highLights.add(b4);

			if (highLights != null) {
				// Each pass wraps the previous result, so all keywords end up colored in the final
				// text.
				for (int i = 0; i < highLights.size(); i++) {
					HighLight highLight = highLights.get(i);
					spannableString = highlightText(spannableString,
							highLight.getHighLight());
				}
			}

			// A span-formatting failure is only logged, and the row still shows the highlighted
			// text.
			try {
				TextFormatter.applySpans(context, spannableString);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (EmptyUtils.isNotBlank(msgObj.getStartSid())) {
				holder.starIcon.setVisibility(View.VISIBLE);
			} else {
				holder.starIcon.setVisibility(View.GONE);
			}

			// Group rows show the group name prefixed by # for group type 1 and * for any other.
			// Notice rows (content type 10) show a notice label and the group photo; other rows
			// show the sender.
			if (EmptyUtils.isNotBlank(msgObj.getGroupType())) {
				if (msgObj.getGroupType().equals("1")) {
					holder.departmentView.setText("#" + " "
							+ msgObj.getGroupCname());
				} else {
					holder.departmentView.setText("*" + " "
							+ msgObj.getGroupCname());
				}
				if (msgObj.getGroupType().equals("1")
						&& EmptyUtils.isNotBlank(msgObj.getContentType())
						&& msgObj.getContentType().equals("10")) {
					holder.nameView.setText("频组公告" + "\t");

					// The group is looked up locally for its app value; when it is not stored, the
					// default group icon is shown.
					IMGroupDao groupdata = new IMGroupDao(context);
					IMGroup group = groupdata.findBySid(msgObj.getGroupSid());
					if (group != null) {
						AppUtils.loadGroupPhoto(msgObj.getGroupSid(),
								holder.iconView, group.getApp(), "2");
					} else {
						holder.iconView
								.setImageResource(R.drawable.icon_main_group);
					}
				} else if (msgObj.getGroupType().equals("2")
						&& EmptyUtils.isNotBlank(msgObj.getContentType())
						&& msgObj.getContentType().equals("10")) {
					holder.nameView.setText("频组公告" + "\t");

					IMGroupDao groupdata = new IMGroupDao(context);
					IMGroup group = groupdata.findBySid(msgObj.getGroupSid());
					if (group != null) {
						AppUtils.loadGroupPhoto(msgObj.getGroupSid(),
								holder.iconView, group.getApp(), "2");
					} else {
						holder.iconView
								.setImageResource(R.drawable.icon_main_group);
					}
				} else {

					// Falls back to the current user's app value when the sender is not in the
					// local store.
					UserInfo user = this.database
							.findBySid(msgObj.getSenderSid());
					AppUtils.loadUserPhoto(
							msgObj.getSenderSid(),
							holder.iconView,
							user != null ? user.getApp()
									: MainApplication.userInfo.getApp());
					holder.nameView.setText(msgObj.getSenderCname());
				}
			} else {
				// Without a group type, content type 10 or 11 with message type 3 counts as a team
				// notice. Such a row takes the organization name as its department and loads the
				// photo from the current organization.
				if (EmptyUtils.isNotBlank(msgObj.getContentType())) {
					if (msgObj.getContentType().equals("10")
							&& msgObj.getMsgType().equals("3")) {
						holder.departmentView
								.setText(MainApplication.userInfo
										.getSysOrganization().getCname());
						holder.nameView.setText("团队公告" + "\t");
						AppUtils.loadGroupPhoto(msgObj.getGroupSid(),
								holder.iconView, MainApplication.userInfo
										.getCurrentOrganization().getApp(), "1");
					} else if (msgObj.getContentType().equals("11")
							&& msgObj.getMsgType().equals("3")) {
						holder.departmentView
								.setText(MainApplication.userInfo
										.getSysOrganization().getCname());
						holder.nameView.setText("团队公告" + "\t");
						AppUtils.loadGroupPhoto(msgObj.getGroupSid(),
								holder.iconView, MainApplication.userInfo
										.getCurrentOrganization().getApp(), "1");
					} else {
						// Clears the department so a recycled row does not keep a previous group
						// name.
						holder.departmentView.setText("");
						UserInfo user = this.database
								.findBySid(msgObj.getSenderSid());
						AppUtils.loadUserPhoto(
								msgObj.getSenderSid(),
								holder.iconView,
								user != null ? user.getApp()
										: MainApplication.userInfo.getApp());
						holder.nameView.setText(msgObj.getSenderCname());
					}
				} else {
					holder.departmentView.setText("");
					UserInfo user = this.database
							.findBySid(msgObj.getSenderSid());
					AppUtils.loadUserPhoto(
							msgObj.getSenderSid(),
							holder.iconView,
							user != null ? user.getApp()
									: MainApplication.userInfo.getApp());
					holder.nameView.setText(msgObj.getSenderCname());
				}
			}

			holder.contentView.setText(spannableString);
		}

		// Time and the delete listener are set for every row, even when the preview block above
		// was skipped.
		String time = DateUtils.formatFriendlyTime(msgObj.getSendTime());
		holder.timeView.setText(time);

		// A new listener per bind captures this row's position; a recycled view would otherwise
		// keep the index of the row it showed before.
		holder.deleteView.setOnClickListener(new DeleteClickListener(this, position));
		return convertView;
	}

	/**
	 * 发送删除数据请求
	 */
	public void deleteMessage() {
		// Sends the sid of the message at selectedPosition. msgList changes only later, in
		// DeleteMessageCallback, when the server answers with success.
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("entity.ifHlFlag", 1);
		params.put("sid", msgList.get(selectedPosition).getSid());
		HttpUtils.request(context, "msg/Message!delWithMeMsg.action", "",
				params, new DeleteMessageCallback(this));
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after a deletion.
		return position;
	}

}

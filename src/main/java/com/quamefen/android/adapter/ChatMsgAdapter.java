/*
 * Turns a list of ChatMsgEntity records into chat list rows, picking a layout by message type and
 * sender side and then filling and showing only the views that type needs. getView does all the
 * work: it inflates a fresh row, binds its views into a ChatItemViews holder, resets the shared
 * bubble sections, and branches on the numeric type string. For bubble rows it then applies shared
 * avatar, sending-status, time-header and selection logic. Notice and vote rows (types 10 and 11)
 * use their own layout and skip the avatar and time logic; vote options are built by
 * fillVoteOptions, and sender names and date words are coloured by highlightKeyword. A bubble's
 * look depends on the message before it in the list, so list order matters.
 */
package com.quamefen.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.DocumentDetail;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.entity.Vote;
import com.quamefen.android.entity.VoteOption;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.FileUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.RegexPatterns;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.text.TextFormatter;
import com.quamefen.android.views.MyView;
import com.quamefen.android.views.XRTextView;
import com.quamefen.android.widget.MyProgressDisplay;
import com.quamefen.android.widget.RoundProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息Adapter
 */
public class ChatMsgAdapter extends BaseAdapter {
	/**
	 * Used for inflating, reading resources, loading animations and constructing ChatMsgService.
	 */
	Context context;
	/**
	 * Backing list, held by reference rather than copied, so the caller's changes show on the next
	 * redraw after notifyDataSetChanged; getView also reads the neighbour at position - 1.
	 */
	private List<ChatMsgEntity> messages;
	private LayoutInflater inflater;
	/**
	 * Looks up stored user cards by organization sid, current user sid and another user's sid;
	 * used for the card message's friend check and for each sender's avatar app value.
	 */
	private ContactSyncManager userService;
	private int pendingCount = 0;
	/**
	 * Row index drawn with the text_white_d8 background; it starts at 0, so the first row is
	 * highlighted until setSelectedPosition is called.
	 */
	int selectedPosition = 0;// 选中的位置
	/**
	 * Holder of the row getView is building; every call overwrites it, so it describes only the
	 * current row while getView runs.
	 */
	ChatItemViews holder = null;

	public ChatMsgAdapter(Context context, List<ChatMsgEntity> messages, ContactSyncManager userService) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		this.userService = userService;
	}

	/**
	 * Last option row inflated by fillVoteOptions; replaced for each option.
	 */
	View itemView;
	/**
	 * Check boxes of the vote rendered most recently; each fillVoteOptions call replaces the array
	 * with a new one sized to that vote's option list.
	 */
	CheckBox[] checkBoxes;

	/**
	 * Rebuilds the option rows of a vote inside layout: it empties the layout, inflates one
	 * activity_teamnotice_vote row per option, fills bar, label and vote state, then tags views so
	 * code reading them can reach the option, the whole check box array and the vote. Check boxes
	 * are disabled here and only show state. getView calls this for type 11 with the holder's
	 * noticeLayout.
	 */
	private void fillVoteOptions(Vote vote, LinearLayout layout) {
		layout.removeAllViews();
		checkBoxes = new CheckBox[vote.getVoteOptionList().size()];

		for (int i = 0; i < vote.getVoteOptionList().size(); i++) {

			itemView = LayoutInflater.from(context).inflate(R.layout.activity_teamnotice_vote, null);
			ProgressBar pro=(ProgressBar)itemView.findViewById(R.id.progress_bg);
			TextView textView_ischeck=(TextView)itemView.findViewById(R.id.textview_ischeck);
			MyView ownMyButton = (MyView) itemView.findViewById(R.id.vote_content);
			TextView textView_votes=(TextView)itemView.findViewById(R.id.textview_votes);
			CheckBox checkboxOption = (CheckBox) itemView.findViewById(R.id.check_notice);
			checkboxOption.setEnabled(false);
			// The scale string is parsed as an integer and set as the bar's progress; blank falls
			// back to 0, while a non-numeric string throws NumberFormatException.
			if(EmptyUtils.isNotBlank(((VoteOption) vote.getVoteOptionList().get(i)).getVoteNumScale()))
			pro.setProgress(Integer.parseInt(((VoteOption) vote.getVoteOptionList().get(i)).getVoteNumScale()));
			else {
				pro.setProgress(0);
			}
			// Label joins option number and content with the Chinese enumeration comma, e.g.
			// number 2 and content "Yes" give "2、Yes".
			ownMyButton.setText(((VoteOption) vote.getVoteOptionList().get(i)).getOptionNum() + "、" + ((VoteOption) vote.getVoteOptionList().get(i)).getOptionContent());
			checkboxOption.setTag(vote.getVoteOptionList().get(i));
			checkBoxes[i] = checkboxOption;
			checkBoxes[i].setTag(vote.getVoteOptionList().get(i));
			//0:单选;1:多选
			if(vote.getHandleType().equals("0")){
				// Only the exact string "0" selects the single-choice indicator; any other value,
				// "1" included, selects the multi-choice one, and a null handleType throws at the
				// equals call.
				checkboxOption.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_vote_one));
			}else{
				checkboxOption.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_vote_many));
			}
			// Blank whetherVote shows the check boxes with counts and bars hidden; any non-blank
			// value switches the row to results, showing "N票" with the option's vote count and the
			// progress bar.
			if(EmptyUtils.isBlank(vote.getWhetherVote())){//判断是否投票 是 不能进行投票
				textView_votes.setVisibility(View.GONE);
				checkboxOption.setVisibility(View.VISIBLE);
				pro.setVisibility(View.GONE);
			}else{
				textView_votes.setVisibility(View.VISIBLE);
				checkboxOption.setVisibility(View.GONE);
				textView_votes.setText(((VoteOption) vote.getVoteOptionList().get(i)).getVoteNum()+"票");
				pro.setVisibility(View.VISIBLE);
			}
			// A non-blank myselfOption marks the option as one the current user picked: the bar
			// gets the checked drawable and the indicator text shows; INVISIBLE rather than GONE
			// otherwise keeps the row's spacing unchanged.
			if(EmptyUtils.isBlank(((VoteOption) vote.getVoteOptionList().get(i)).getMyselfOption())){//判断是否被投票选择
				pro.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress));
				textView_ischeck.setVisibility(View.INVISIBLE);
			}else{
				pro.setProgressDrawable(context.getResources().getDrawable(R.drawable.vote_progress_check));
				textView_ischeck.setVisibility(View.VISIBLE);
			}
			// The whole vote, not the option, is the row's tag; the option itself sits on the
			// check box tag.
			itemView.setTag(vote);
			layout.addView(itemView);
		}

		// This second pass runs after all rows exist so each parent can carry the complete array.
		// It expects each check box to sit in a LinearLayout inside a FrameLayout; any other
		// nesting in the row layout throws ClassCastException. The LinearLayout gets the array and
		// the FrameLayout gets the vote.
		for (int index = 0; index < checkBoxes.length; index++) {
			((LinearLayout) checkBoxes[index].getParent()).setTag(checkBoxes);
			((FrameLayout) ((LinearLayout) checkBoxes[index].getParent()).getParent()).setTag(vote);
		}
	}

	/**
	 * Returns a copy of strTime with every non-overlapping occurrence of str coloured #61b0df. The
	 * SpannableString constructor carries spans already on strTime into the copy, which is why
	 * getView can chain calls for many keywords and keep emoji spans. An empty keyword returns an
	 * unchanged copy; a null keyword throws at str.length().
	 */
	public SpannableString highlightKeyword(SpannableString strTime, String str) {
		List<Integer> integerlist = new ArrayList<Integer>();
		int index = -1;
		int lengthFirst = 0; // 记录position之前的长度
		int keyLength = str.length();
		// 空关键字无需高亮
		if (keyLength == 0) {
			return new SpannableString(strTime);
		}
		String msg = strTime.toString();
		List<Map<String, String>> listmap = new ArrayList<Map<String, String>>();
		Map<String, String> keymap;
		// Each pass searches only the tail msg, turns the tail-relative index back into an
		// absolute one by adding lengthFirst, and resumes after the match. Example: "abcab" with
		// "ab" finds 0, the tail "cab" yields 1 + 2 = 3, the empty tail ends the loop, giving
		// spans [0,2) and [3,5).
		do {
			index = msg.indexOf(str);
			if (-1 != index) {
				keymap = new HashMap<String, String>();
				index += lengthFirst;
				integerlist.add(index);
				lengthFirst = index + keyLength;
				msg = strTime.toString().substring(lengthFirst);
				keymap.put("start", index + "");
				keymap.put("lengthFront", lengthFirst + "");
				keymap.put("temp", strTime.toString().substring(index, index + keyLength));
				listmap.add(keymap);
			}
		} while (index != -1);
		SpannableString spanTxt = new SpannableString(strTime);
		// Span runs from start to start plus keyword length; SPAN_EXCLUSIVE_EXCLUSIVE keeps text
		// inserted at either edge uncoloured.
		for (Map<String, String> map : listmap) {
			spanTxt.setSpan(new ForegroundColorSpan(Color.parseColor("#61b0df")), Integer.valueOf(map.get("start")),
					Integer.valueOf(map.get("start")) + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spanTxt;
	}

	/**
	 * Only stores the index; the caller must trigger a redraw for the highlight to move.
	 */
	public void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * Ids are positions, so an id does not follow a message when items are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Steps run in a fixed order: inflate and bind, reset defaults, fill per type, then shared
	 * avatar, status and time-header logic, then selection. Later steps overwrite visibilities set
	 * by earlier ones, so moving a step changes what the row shows.
	 */
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		// 不复用convertView，每次重新创建
		convertView = null;
		// 获取当前item的实体
		ChatMsgEntity entity = messages.get(position);
		// isReceive picks the left or right layout and drives most sender-side visibility below.
		boolean isComMsg = entity.isReceive();

		// convertView was just set to null, so this test is false on every call and each call
		// inflates a new row and a new holder.
		if (convertView != null && ((ChatItemViews) convertView.getTag()).message.isReceive() == isComMsg) {
			holder = (ChatItemViews) convertView.getTag();
		} else {
			// 根据信息的类型来动态加载不同的view
			holder = new ChatItemViews();
			// The type string must parse as an integer or NumberFormatException is thrown. Types
			// 10 and 11 take the notice layout, whose views are bound in the switch below; every
			// other type binds the full bubble holder from the left or right layout.
			if (Integer.valueOf(entity.getType()) == 10 || Integer.valueOf(entity.getType()) == 11) {
				convertView = inflater.inflate(R.layout.activity_teamnotice_item, null);
			} else {
				if (isComMsg) {
					convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
				} else {
					convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
				}
				holder.playIcon = (ImageView) convertView.findViewById(R.id.pb_sending);
				holder.tipText = (TextView) convertView.findViewById(R.id.timestamp);
				holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.layoutTime);
				holder.divider = convertView.findViewById(R.id.chat_line_left);
				holder.highlightView = convertView.findViewById(R.id.chat_line_right);
				holder.avatarImage = (ImageView) convertView.findViewById(R.id.tv_sendtime);
				holder.errorText = (TextView) convertView.findViewById(R.id.tv_username);
				holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				holder.visible = isComMsg;
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.layout_item);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_userhead);
				holder.thumbImage = (ImageView) convertView.findViewById(R.id.tv_imageView);
				holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.relative_bg);
				holder.loadingText = (TextView) convertView.findViewById(R.id.tv_chatcontent_left);
				holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.tv_location_fl);
				holder.downloadIcon = (ImageView) convertView.findViewById(R.id.tv_location_img);
				holder.nickText = (TextView) convertView.findViewById(R.id.tv_location_text);
				holder.unreadText = (TextView) convertView.findViewById(R.id.timetpe);
				holder.avatarLayout = (RelativeLayout) convertView.findViewById(R.id.relative_bg_share);
				holder.sendFailIcon = (ImageView) convertView.findViewById(R.id.img_share);
				holder.dateTimeText = (TextView) convertView.findViewById(R.id.tv_share_name);
				holder.deliveryText = (TextView) convertView.findViewById(R.id.tv_share_phone);
				holder.readText = (TextView) convertView.findViewById(R.id.tv_share_complay);
				holder.actionText = (TextView) convertView.findViewById(R.id.tv_btn);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_share_file);
				holder.contentView = convertView.findViewById(R.id.view_line_file);
				holder.statusText = (TextView) convertView.findViewById(R.id.tv_file_name);
				holder.revokeText = (TextView) convertView.findViewById(R.id.tv_share_filesize);
				holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.relative_bg_file);
				holder.progressDisplay = (MyProgressDisplay) convertView.findViewById(R.id.fileprogress);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_chatcontent_icon);
				holder.hintText = (TextView) convertView.findViewById(R.id.chat_ch);
				holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.layout_yx);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_yx);
				holder.countText = (TextView) convertView.findViewById(R.id.tv_yx_time);
				holder.roundProgress = (RoundProgressBar) convertView.findViewById(R.id.picprogress);
				holder.warningIcon = (ImageView) convertView.findViewById(R.id.tv_imageView_blackbg);
				holder.mediaLayout = (RelativeLayout) convertView.findViewById(R.id.layout_msg_notice);
				holder.titleView = (MyView) convertView.findViewById(R.id.textview_teamnotice_title);
				holder.bodyView = (MyView) convertView.findViewById(R.id.textview_teamnotice_content);
				holder.dateText = (TextView) convertView.findViewById(R.id.textview_teamnotice_publisher);
				holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_adanotice);
				holder.inviteTitleView = (TextView) convertView.findViewById(R.id.textview_invite_title);
				holder.senderText = (TextView) convertView.findViewById(R.id.textview_ada_content);
				holder.sizeText = (TextView) convertView.findViewById(R.id.textView_accept);
				holder.durationText = (TextView) convertView.findViewById(R.id.textView_refuse);
			}

			// The holder travels with the row as its tag; the reuse test above reads
			// message.isReceive from it.
			convertView.setTag(holder);
		}
		// Notice and vote share one layout: type 10 shows the notice section and hides the vote
		// section, type 11 does the reverse, and both hide the chat_ch hint. The vote's
		// textview_vote_true and textview_vote_updata views are disabled here.
		if (Integer.valueOf(entity.getType()) == 10 || Integer.valueOf(entity.getType()) == 11) {
			switch (Integer.valueOf(entity.getType())) {
			case 10:
				holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.layout_vote);
				holder.voteLayout.setVisibility(View.GONE);
				holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.layout_notice);
				holder.fileLayout.setVisibility(View.VISIBLE);
				holder.contentTitleView = (MyView) convertView.findViewById(R.id.textview_teamnotice_title);
				holder.contentText = (XRTextView) convertView.findViewById(R.id.textview_teamnotice_content);
				holder.publisherText = (TextView) convertView.findViewById(R.id.textview_teamnotice_publisher);
				holder.fileNameText = (TextView) convertView.findViewById(R.id.chat_ch);
				holder.fileNameText.setVisibility(View.GONE);
				break;
			case 11:
				holder.voteLayout = (LinearLayout) convertView.findViewById(R.id.layout_vote);
				holder.voteLayout.setVisibility(View.VISIBLE);
				holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.layout_notice);
				holder.fileLayout.setVisibility(View.GONE);
				holder.voteTitleView = (MyView) convertView.findViewById(R.id.textview_vote_title);
				holder.noticeLayout = (LinearLayout) convertView.findViewById(R.id.lyouout_vote_content);
				holder.noticeText = (TextView) convertView.findViewById(R.id.textview_vote_publisher);
				holder.linkText = (TextView) convertView.findViewById(R.id.textview_vote_true);
				holder.extraText = (TextView) convertView.findViewById(R.id.textview_vote_updata);
				holder.linkText.setEnabled(false);
				holder.extraText.setEnabled(false);
				holder.fileNameText = (TextView) convertView.findViewById(R.id.chat_ch);
				holder.fileNameText.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// Bubble rows start from a default where every type-specific section is hidden and the
			// text bubble shown, so each case below only has to reveal its own views.
			holder.bottomLayout.setVisibility(View.GONE);// 文件底部布局隐藏
			holder.timeLayout.setBackgroundResource(R.color.text_white_bg);
			holder.subtitleText.setVisibility(View.VISIBLE);// 信息内容布局view展示
			holder.thumbImage.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.frameLayout.setVisibility(View.GONE);
			holder.avatarLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.hintText.setVisibility(View.GONE);
			holder.mediaLayout.setVisibility(View.GONE);
			holder.replyLayout.setVisibility(View.GONE);
			// Sender name shows only for received messages in conversations whose type string is
			// not "1".
			if (!entity.getConversationType().equals("1")) {
				if (isComMsg) {
					holder.errorText.setText(entity.getSendUserName());
					holder.errorText.setVisibility(View.VISIBLE);// 用户名
				} else {
					holder.errorText.setVisibility(View.GONE);
				}
			} else {
				holder.errorText.setVisibility(View.GONE);
			}
		}
		// 把数据实体存在holder.message中
		holder.message = entity;

		// Offsets in pixels read from dimension resources; top_bottom_padding is applied later to
		// sent file rows and to card rows.
		int left_right_padding = context.getResources().getDimensionPixelOffset(R.dimen.space_10);

		int top_bottom_padding = context.getResources().getDimensionPixelOffset(R.dimen.space_16);
		int file_time_padding = context.getResources().getDimensionPixelOffset(R.dimen.space_30);
		// Parsed once and used by the revoke check, the type switch and the sending-status logic.
		int msgType = Integer.valueOf(entity.getType());
		// 撤回的消息
		if (msgType == 13) {
			if (msgType == 11) {
				holder.voteLayout.setVisibility(View.GONE);
				holder.fileLayout.setVisibility(View.GONE);
				holder.fileNameText.setVisibility(View.VISIBLE);
				if (entity.isReceive()) {
					holder.fileNameText.setText(entity.getSendUserName() + "已撤销一条公告");
				} else {
					holder.fileNameText.setText("你已撤销一条公告");
				}
			} else {

				// Type 13 rows show only a one-line hint: time, avatar, name, bubble and date
				// header are hidden, and the hint names the sender for received messages or says
				// "你" for one's own.
				holder.unreadText.setVisibility(View.GONE);// 时间隐藏
				holder.statusIcon.setVisibility(View.GONE);// 头像隐藏
				holder.errorText.setVisibility(View.GONE);// 姓名隐藏

				holder.hintText.setVisibility(View.VISIBLE);
				// 展示文本内容区域布局隐藏
				holder.contentLayout.setVisibility(View.GONE);
				holder.timeLayout.setVisibility(View.GONE);
				if (isComMsg) {
					holder.hintText.setText(entity.getSendUserName() + "已撤回了一条消息");
				} else {
					holder.hintText.setText("你已撤回了一条消息");
				}
			}
		} else {
			// 根据返回的chatmessage的type确定需要显示的子view
			switch (msgType) {
			// 图片信息
			case 2:
				// Status 3 shows the entity text in the hint view instead of the media; types 1,
				// 3, 4, 6 and 7 repeat this rule.
				if (entity.getIsStatus() != 3) {
					// 隐藏文本内容区域布局
					holder.contentLayout.setVisibility(View.GONE);
					if (isComMsg) {
						holder.roundProgress.setVisibility(View.GONE);
					} else {
						// For sent images, status 2 shows the round progress and the dark overlay
						// and hides the sending spinner; statuses 0, 1 and any other value hide
						// both.
						if (entity.getIsStatus() == 0) {
							holder.roundProgress.setVisibility(View.GONE);
							holder.warningIcon.setVisibility(View.GONE);
						} else if (entity.getIsStatus() == 1) {
							holder.roundProgress.setVisibility(View.GONE);
							holder.warningIcon.setVisibility(View.GONE);
						} else if (entity.getIsStatus() == 2) {
							holder.roundProgress.setVisibility(View.VISIBLE);
							holder.warningIcon.setVisibility(View.VISIBLE);
							holder.playIcon.setVisibility(View.GONE);
						} else {
							holder.roundProgress.setVisibility(View.GONE);
							holder.warningIcon.setVisibility(View.GONE);
							holder.playIcon.setVisibility(View.GONE);
						}
						if (entity.getIsStatus() == 2) {
							// Progress drives the round bar; once it reaches 100 a
							// HideViewRunnable bound to this adapter is posted on the calling
							// thread's Looper to run after 1000 ms.
							holder.roundProgress.setProgress(entity.getPropress());
							if (entity.getPropress() == 100) {
								new Handler().postDelayed(new HideViewRunnable(this), 1000);
							}
						} else if (entity.getIsStatus() == 1) {
							holder.roundProgress.setVisibility(View.GONE);
							holder.warningIcon.setVisibility(View.GONE);
						}
					}
					holder.thumbImage.setVisibility(View.VISIBLE);
					holder.thumbImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);// 关闭硬件加速
					String uri = null;
					if (EmptyUtils.isNotBlank(entity.getText())) {
						File file = new File(entity.getText());
						if (file.exists()) {
							uri = "file://" + entity.getText();
						} else {
							uri = entity.getFileName();
						}
					} else {
						uri = entity.getFileName();
					}
					// Universal Image Loader loads the image asynchronously through an
					// ImageViewAware wrapper, with options from AppUtils.createImageOptions and a
					// ChatImageLoadListener3 tied to this adapter; the entity goes on the view's
					// tag so code reading the tag gets the message.
					ImageLoader.getInstance().displayImage(uri, new ImageViewAware(holder.thumbImage), AppUtils.createImageOptions(R.drawable.default_msg_img), new ChatImageLoadListener3(this), null);
					holder.thumbImage.setTag(entity);
				} else {
					holder.hintText.setText(entity.getText());
					holder.hintText.setVisibility(View.VISIBLE);
					holder.roundProgress.setVisibility(View.GONE);
				}
				holder.thumbImage.setBackgroundResource(0);

				break;
			// 表情（目前为表情位置信息）
			case 6:
				// Blank text leaves the bubble without new content but still applies the
				// background rule below.
				if (EmptyUtils.isNotBlank(entity.getText())) {
					holder.contentLayout.setVisibility(View.VISIBLE);
					if (entity.getIsStatus() != 3) {
						// The text is HTML-decoded, then each match of RegexPatterns.SID_LINK is
						// replaced by its title, and the title's position in the rewritten text is
						// recorded together with its sid.
						String contentString = HtmlUtils.decode(entity.getText());
						Pattern pattern = Pattern.compile(RegexPatterns.SID_LINK, Pattern.CASE_INSENSITIVE);
						Matcher matcher = pattern.matcher(contentString);
						StringBuffer strbuffer = new StringBuffer();
						List<Map<String, String>> listEntity = new ArrayList<>();
						String url = "";
						int matchedIndex = 0;
						while (matcher.find()) {
							url = matcher.group();
							// A match must be longer than 9 characters so stripping 4 leading and
							// 5 trailing characters leaves content, and that content must split on
							// commas into exactly two parts, sid and title; any other match is
							// copied into the output unchanged by the next append.
							if (url.length() > 9) {
								// 去掉首尾标签后按逗号拆成 sid 和标题
								String[] arrays = url.substring(4, url.length() - 5).split(",");
								if (arrays.length == 2) {
									String title = arrays[1];
									int end = 0;
									// matchedIndex counts how many characters earlier replacements
									// removed, so subtracting it maps the match start into the
									// rewritten text. Example: a 20-character match at 3 with a
									// 5-character title gives start 3, end 8 and matchedIndex 15;
									// a later match at 30 then starts at 15.
									int start = matcher.start() - matchedIndex;
									end = start + title.length();
									Map<String, String> map = new HashMap<>();
									map.put("start", start + "");
									map.put("end", end + "");
									map.put("sid", arrays[0]);
									listEntity.add(map);
									// quoteReplacement keeps any $ or \ in the title literal
									// instead of reading them as group references.
									matcher.appendReplacement(strbuffer, Matcher.quoteReplacement(title));
									matchedIndex += url.length() - title.length();
								}
							}
						}
						matcher.appendTail(strbuffer);
						if (strbuffer.length() == 0) {
							strbuffer.append(contentString);
						}
						SpannableString spanTxt = new SpannableString(strbuffer.toString());
						if (strbuffer.length() > 0) {
							for (Map<String, String> map : listEntity) {
							}
						}
						// dealExpression works on spanTxt, which is set as the text afterwards; an
						// exception is only logged, so the text still shows.
						try {
							TextFormatter.dealExpression(context, spanTxt);
						} catch (Exception e) {
							Log.e("dealExpression", e.getMessage());
						}
						holder.subtitleText.setLinkTextColor(Color.BLACK);
						// LinkMovementMethod lets clickable spans in the text react to taps; links
						// are drawn black.
						holder.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
						holder.subtitleText.setText(spanTxt);
					} else {
						holder.contentLayout.setVisibility(View.GONE);
						holder.hintText.setText(entity.getText());
						holder.hintText.setVisibility(View.VISIBLE);
					}
				}
				// 当不是第一条信息时 判断改变消息背景
				if (position != 0) {
					// 当前发人相同且时间距最近一条两分钟内讲改变背景
					if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
							&& DateUtils.minutesBetween(messages.get(position - 1).getDate(), entity.getDate()) <= 2) {
						// 接受的消息
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						// Continuation bubble: when the previous row has the same sender and
						// DateUtils.minutesBetween gives at most 2, the bubble gets a flat
						// background and a small inset in raw pixels, 12 on the left for received
						// or 8 on the right for sent; otherwise margins are zeroed and the regular
						// selector is used.
						if (isComMsg) {
							lp.setMargins(12, 0, 0, 0);
							holder.contentLayout.setLayoutParams(lp);
							holder.contentLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
						} else {
							// 发送的消息
							lp.setMargins(0, 0, 8, 0);
							holder.contentLayout.setLayoutParams(lp);
							holder.contentLayout.setBackgroundResource(R.drawable.chat_backgroudblue);
						}
					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
						holder.contentLayout.setLayoutParams(lp);
						if (isComMsg) {
							holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
						} else {
							holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
						}
					}
				} else {
					// The first row has no predecessor, so it always takes the regular bubble.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					holder.contentLayout.setLayoutParams(lp);
					if (isComMsg) {
						holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
					}
				}
				break;
			// 位置信息
			case 4:
				// Location rows: column1 is the caption, and the map image follows the same
				// local-file-then-fileName URI rule as images, with default_map options.
				holder.contentLayout.setVisibility(View.GONE);
				if (entity.getIsStatus() != 3) {
					holder.frameLayout.setVisibility(View.VISIBLE);
					holder.nickText.setText(entity.getColumn1());
					String mapPath = null;
					String uri;
					if (EmptyUtils.isNotBlank(entity.getText())) {
						File file = new File(entity.getText());
						if (file.exists()) {
							mapPath = "file://" + entity.getText();
						}
					}
					if (mapPath != null) {
						uri = mapPath;
					} else {
						uri = entity.getFileName();
					}
					ImageLoader.getInstance().displayImage(uri, holder.downloadIcon,
							AppUtils.createImageOptions(R.drawable.default_map));
					holder.downloadIcon.setTag(entity);
				} else {
					holder.hintText.setText(entity.getText());
					holder.hintText.setVisibility(View.VISIBLE);
				}
				holder.downloadIcon.setBackgroundResource(0);
				break;
			// 语音信息
			case 3:
				holder.contentLayout.setVisibility(View.GONE);
				if (entity.getIsStatus() != 3) {
					// Blank recordTime counts as 0 seconds, while a non-numeric value throws. The
					// label shows seconds with a double quote, e.g. 12 gives 12", and the bar's
					// maximum equals the seconds, so the stored progress is measured against it.
					int recordTime = 0;
					if (EmptyUtils.isNotBlank(entity.getRecordTime())) {
						recordTime = Integer.parseInt(entity.getRecordTime());
					}
					holder.footerLayout.setVisibility(View.VISIBLE);
					holder.countText.setText(recordTime + "\"");
					holder.progressBar.setMax(recordTime);
					// Bubble width in dp from duration: over 10 and under 60 seconds it is 200 -
					// (seconds / 10) * 8 with integer division, e.g. 35 gives 176; up to 10
					// seconds it is 160 - (10 - seconds) * 8, e.g. 4 gives 112 and 0 gives 80; 60
					// or more gives 220.
					if (recordTime > 10 && recordTime < 60) {
						int pxChange = (recordTime / 10) * 8;
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
						lp.width = AppUtils.dipToPx(context, 200 - pxChange);
						holder.footerLayout.setLayoutParams(lp);

					} else if (recordTime <= 10) {
						int pxChange = (10 - recordTime) * 8;
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
						lp.width = AppUtils.dipToPx(context, 160 - pxChange);
						holder.footerLayout.setLayoutParams(lp);

					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
						lp.width = AppUtils.dipToPx(context, 220);
						holder.footerLayout.setLayoutParams(lp);
					}
					holder.progressBar.setProgress(entity.getPropress());
					holder.footerLayout.setTag(entity);
				} else {
					holder.hintText.setText(entity.getText());
					holder.hintText.setVisibility(View.VISIBLE);
				}
				// Same continuation rule as text bubbles, applied to the voice bubble.
				if (position != 0) {
					// 当前发人相同且时间距最近一条两分钟内讲改变背景
					if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
							&& DateUtils.minutesBetween(messages.get(position - 1).getDate(), entity.getDate()) <= 2) {
						// 发送时间在两分钟之内
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
						if (isComMsg) {
							lp.setMargins(12, 0, 0, 0);
							holder.footerLayout.setLayoutParams(lp);
							holder.footerLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
						} else {
							lp.setMargins(0, 0, 8, 0);
							holder.footerLayout.setLayoutParams(lp);
							holder.footerLayout.setBackgroundResource(R.drawable.chat_backgroudblue);
						}
					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
						holder.footerLayout.setLayoutParams(lp);
						if (isComMsg) {
							holder.footerLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
						} else {
							holder.footerLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
						}
					}
				} else {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.footerLayout.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					holder.footerLayout.setLayoutParams(lp);
					if (isComMsg) {
						holder.footerLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
					} else {
						holder.footerLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
					}
				}
				break;
			// File rows: the name comes from fileName, else the cname of DocumentDetail JSON in
			// column1, else fileAlias, and FileUtils.getFileIcon picks the icon from that name.
			case 5:
				holder.contentLayout.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);// 文件底部布局展示

				if (EmptyUtils.isNotBlank(entity.getFileName())) {
					holder.statusText.setText(entity.getFileName());// 文件名称
					holder.loadingText.setBackgroundResource(FileUtils.getFileIcon(entity.getFileName()));
				} else {
					DocumentDetail doc = JsonUtils.fromJson(entity.getColumn1(), DocumentDetail.class);
					if (doc != null) {
						holder.statusText.setText(doc.getCname());// 文件名称
						holder.loadingText.setBackgroundResource(FileUtils.getFileIcon(doc.getCname()));
					} else {
						holder.statusText.setText(entity.getFileAlias());// 文件名称
						holder.loadingText.setBackgroundResource(FileUtils.getFileIcon(entity.getFileAlias()));
					}
				}
				// Sent files get the map selector background and vertical padding; received files
				// keep the layout's own.
				if (!isComMsg) {
					holder.bottomLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
					holder.bottomLayout.setPadding(0, top_bottom_padding, 0, top_bottom_padding);
				}
				// Status 0 shows only the static file icon; status 2 shows the progress display
				// with the size text from column2 and the second icon and hides the static one;
				// other statuses keep the defaults.
				if (entity.getIsStatus() == 0) {
					holder.progressDisplay.setVisibility(View.GONE);// 进度条不显示
					holder.timeText.setVisibility(View.GONE);// 文件图标不显示
					holder.contentView.setVisibility(View.GONE);// 竖线不显示
					holder.nameText.setVisibility(View.GONE);
					holder.revokeText.setVisibility(View.GONE);// 文件大小不显示
					holder.loadingText.setVisibility(View.VISIBLE);
					holder.warningIcon.setVisibility(View.GONE);
				} else if (entity.getIsStatus() == 2) {
					holder.progressDisplay.setVisibility(View.VISIBLE);// 进度条展示
					holder.timeText.setVisibility(View.VISIBLE);// 文件图标展示
					holder.contentView.setVisibility(View.GONE);// 竖线不显示
					holder.nameText.setVisibility(View.GONE);
					holder.revokeText.setVisibility(View.GONE);
					holder.loadingText.setVisibility(View.GONE);
					holder.progressDisplay.setProgress(entity.getPropress());
					holder.progressDisplay.setTextSize(entity.getColumn2());
					holder.roundProgress.setVisibility(View.GONE);
					holder.playIcon.setVisibility(View.GONE);
					holder.warningIcon.setVisibility(View.GONE);

				}
				// At 100 the display is pinned at 100 and a ChatItemResetTask bound to this
				// adapter is posted to run after 1000 ms; below that, status 2 keeps feeding the
				// progress.
				if (entity.getPropress() == 100) {
					holder.warningIcon.setVisibility(View.GONE);
					holder.progressDisplay.setProgress(100);
					new Handler().postDelayed(new ChatItemResetTask(this), 1000);
				} else if (entity.getPropress() <= 100 && entity.getIsStatus() == 2) {
					holder.progressDisplay.setProgress(entity.getPropress());
				}

				// When column1 parses, its name, size and icon replace what was chosen above, so
				// DocumentDetail wins over fileName for the shown name.
				DocumentDetail doc = JsonUtils.fromJson(entity.getColumn1(), DocumentDetail.class);
				if (doc != null) {
					holder.statusText.setText(doc.getCname());
					holder.revokeText.setText(doc.getDocSize());
					holder.timeText.setBackgroundResource(FileUtils.getFileIcon(doc.getCname()));
				}
				holder.bottomLayout.setTag(entity);
				// 当不是第一条信息时 判断改变消息背景
				if (position != 0) {
					// 当前发人相同且时间距最近一条两分钟内讲改变背景
					if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
							&& DateUtils.minutesBetween(messages.get(position - 1).getDate(), entity.getDate()) <= 2) {
						// 接受的消息
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
						// Continuation file bubbles use the white flat background on both sides,
						// unlike text, where sent bubbles get the blue one.
						if (isComMsg) {
							lp.setMargins(12, 0, 0, 0);
						} else {

							lp.setMargins(0, 0, 8, 0);
						}
						holder.bottomLayout.setLayoutParams(lp);
						holder.bottomLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
						holder.bottomLayout.setLayoutParams(lp);
						if (isComMsg) {
							holder.bottomLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
						} else {
							holder.bottomLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
						}
					}
				} else {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.bottomLayout.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					holder.bottomLayout.setLayoutParams(lp);
					if (isComMsg) {
						holder.bottomLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
					} else {
						holder.bottomLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
					}
				}
				break;
			// 文本信息，高亮其中的日期关键字
			case 1:
				// Text rows: TextFormatter adds emoji spans first, then each date phrase in
				// keywords is coloured by chaining highlightKeyword over the growing span.
				if (entity.getIsStatus() != 3) {
					String text = entity.getText();
					holder.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
					List<String> keywords = new ArrayList<String>();
					// Row 0 holds day words and row 1 times of day; keywords are their
					// concatenations, such as "今天上午".
					String[][] dayParts = { { "今天", "明天", "后天" }, { "上午", "中午", "晚上" } };
					String msgDate = entity.getDate();
					int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
					// DateUtils.getRemainingDates supplies the base keywords; the message's day
					// difference from getDayDiff then adds phrases.
					keywords.addAll(DateUtils.getRemainingDates());
					if (DateUtils.getDayDiff(msgDate) == 0) {
						// The loop runs dayParts.length = 2 times, pairing the first two day words
						// with all three time words into six phrases. For a difference of 0,
						// "今天上午" is dropped from 7:00 to 11:59 and "今天中午" from 12:00 to 17:59,
						// going by the device's current hour.
						for (int i = 0; i < dayParts.length; i++) {
							keywords.add(dayParts[0][i] + dayParts[1][0]);
							keywords.add(dayParts[0][i] + dayParts[1][1]);
							keywords.add(dayParts[0][i] + dayParts[1][2]);
						}
						if (hour >= 7 && hour < 12) {
							keywords.remove("今天上午");
						} else if (hour >= 12 && hour < 18) {
							keywords.remove("今天中午");
						}
					} else if (DateUtils.getDayDiff(msgDate) == 1) {
						// For a difference of 1 the same six phrases are built, all three today
						// phrases removed, and the hour rule then applies to the tomorrow phrases.
						for (int i = 0; i < dayParts.length; i++) {
							keywords.add(dayParts[0][i] + dayParts[1][0]);
							keywords.add(dayParts[0][i] + dayParts[1][1]);
							keywords.add(dayParts[0][i] + dayParts[1][2]);
						}
						keywords.remove("今天上午");
						keywords.remove("今天中午");
						keywords.remove("今天晚上");
						if (hour >= 7 && hour < 12) {
							keywords.remove("明天上午");
						} else if (hour >= 12 && hour < 18) {
							keywords.remove("明天中午");
						}
					} else if (DateUtils.getDayDiff(msgDate) == 2) {
						// For a difference of 2 only the three day-after-tomorrow phrases are
						// added, the morning one removed from 7:00 to 11:59; any other difference
						// adds nothing beyond getRemainingDates.
						keywords.add("后天上午");
						keywords.add("后天中午");
						keywords.add("后天晚上");
						if (hour >= 7 && hour < 12) {
							keywords.remove("后天上午");
						} else if (hour >= 12 && hour < 18) {
							keywords.remove("后天下午");
						}
					}
					// An exception here is printed and skips setText, leaving the layout's text in
					// a bubble that is still visible from the reset above.
					try {
						SpannableString spanText = TextFormatter.toExpressionSpan(context, text);
						for (int i = 0; i < keywords.size(); i++) {
							spanText = highlightKeyword(spanText, keywords.get(i));
						}
						holder.subtitleText.setText(spanText);
						holder.contentLayout.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					holder.contentLayout.setVisibility(View.GONE);
					holder.hintText.setText(entity.getText());
					holder.hintText.setVisibility(View.VISIBLE);
				}
				// 当不是第一条信息时 判断改变消息背景
				if (position != 0) {
					// 当前发人相同且时间距最近一条两分钟内讲改变背景
					if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
							&& DateUtils.minutesBetween(messages.get(position - 1).getDate(), entity.getDate()) <= 2) {
						// 接受的消息
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						if (isComMsg) {
							lp.setMargins(12, 0, 0, 0);
							holder.contentLayout.setLayoutParams(lp);
							holder.contentLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
						} else {
							// 发送的消息
							lp.setMargins(0, 0, 8, 0);
							holder.contentLayout.setLayoutParams(lp);
							holder.contentLayout.setBackgroundResource(R.drawable.chat_backgroudblue);
						}
					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
						holder.contentLayout.setLayoutParams(lp);
						if (isComMsg) {
							holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
						} else {
							holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
						}
					}
				} else {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					holder.contentLayout.setLayoutParams(lp);
					if (isComMsg) {
						holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector_left);
					} else {
						holder.contentLayout.setBackgroundResource(R.drawable.text_chatmsg_selector);
					}
				}
				break;
			// 展示文名片区域布局
			case 7:
				// 展示文本内容区域布局隐藏
				holder.contentLayout.setVisibility(View.GONE);
				if (entity.getIsStatus() != 3) {
					if (EmptyUtils.isNotBlank(entity.getText())) {
						// The card is JSON in the text; the stored card for that user is fetched
						// with the current organization and user sids from
						// MainApplication.loadUserInfo, and the action text is hidden when the
						// card is the current user or the stored card has isFriend equal to 1.
						UserCard card = JsonUtils.fromJson(entity.getText(), UserCard.class);
						if (EmptyUtils.isNotNull(card)) {
							String currentOrgId = MainApplication.loadUserInfo().getCurrentOrganization().getSid();
							String currentkey = MainApplication.loadUserInfo().getSid();
							String friendkey = card.getSid();
							UserCard userCard = userService.findUserCard(currentOrgId, currentkey, friendkey);
							holder.avatarLayout.setVisibility(View.VISIBLE);
							holder.dateTimeText.setText(card.getCname());
							holder.deliveryText.setText(card.getOrganizationCname());
							holder.readText.setText(card.getAccount());
							try {
								if (currentkey.equals(friendkey)) {
									holder.actionText.setVisibility(View.GONE);
								} else if (userCard != null && userCard.getIsFriend() != null
										&& userCard.getIsFriend() == 1) {
									holder.actionText.setVisibility(View.GONE);
								} else {
									holder.actionText.setVisibility(View.VISIBLE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The photo is loaded only when a stored card for that user exists.
							if (userCard != null) {
								AppUtils.loadUserPhoto(userCard.getSid(), holder.sendFailIcon,
										userCard != null ? userCard.getApp() : "10");
							}
							if (isComMsg && friendkey != MainApplication.loadUserInfo().getSid()) {
							} else {
								holder.actionText.setVisibility(View.GONE);
								holder.avatarLayout.setBackgroundResource(R.drawable.file_chatmsg_selector);
								holder.avatarLayout.setPadding(0, top_bottom_padding, 0, top_bottom_padding);
							}
							holder.actionText.setVisibility(View.GONE);
							holder.avatarLayout.setTag(entity);
						}
					}
				} else {
					holder.hintText.setText(entity.getText());
					holder.hintText.setVisibility(View.VISIBLE);
				}

				// Same continuation rule for the card bubble, with the white flat background on
				// both sides.
				if (position != 0) {
					// 当前发人相同且时间距最近一条两分钟内容，改变背景
					if (messages.get(position - 1).getSendUserId().equals(entity.getSendUserId())
							&& DateUtils.minutesBetween(messages.get(position - 1).getDate(), entity.getDate()) <= 2) {
						// 接受的消息
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.avatarLayout.getLayoutParams();
						if (isComMsg) {
							lp.setMargins(12, 0, 0, 0);

						} else {
							lp.setMargins(0, 0, 8, 0);
						}
						holder.avatarLayout.setLayoutParams(lp);
						holder.avatarLayout.setBackgroundResource(R.drawable.chat_backgroudwhite);
					} else {
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.avatarLayout.getLayoutParams();
						lp.setMargins(0, 0, 0, 0);
						holder.avatarLayout.setLayoutParams(lp);
						if (isComMsg) {
							holder.avatarLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
						} else {
							holder.avatarLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
						}
					}

				} else {
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.avatarLayout.getLayoutParams();
					lp.setMargins(0, 0, 0, 0);
					holder.avatarLayout.setLayoutParams(lp);
					if (isComMsg) {
						holder.avatarLayout.setBackgroundResource(R.drawable.map_chatmsg_selector_left);
					} else {
						holder.avatarLayout.setBackgroundResource(R.drawable.map_chatmsg_selector);
					}
				}
				break;
			case 10:
				// The notice is Notice JSON in the text; if it does not parse, the raw text
				// becomes the content with no title, and blank title or content hides that view.
				holder.fileLayout.setVisibility(View.VISIBLE);
				Notice notice = JsonUtils.fromJson(entity.getText(), Notice.class);
				if (notice != null) {
					if (EmptyUtils.isBlank(notice.getTitle())) {
						holder.contentTitleView.setVisibility(View.GONE);
					} else {
						holder.contentTitleView.setStyle("16");// 文字大小
						holder.contentTitleView.setColor("1");// 文字颜色
						holder.contentTitleView.setText(notice.getTitle());
					}
					if (EmptyUtils.isBlank(notice.getContent())) {
						holder.contentText.setVisibility(View.GONE);
					} else {
						holder.contentText.setVisibility(View.VISIBLE);
						holder.contentText.setText(notice.getContent());
					}
				} else {
					holder.contentTitleView.setVisibility(View.GONE);
					holder.contentText.setText(entity.getText());
				}
				// The publisher line reads "由 <name> 发布于 \t<time>", with every occurrence of the
				// name in it coloured by highlightKeyword; a null sender name throws there.
				String noticeTime = DateUtils.formatDateWithTime(entity.getDate());
				String sourcePublisher = "由 " + entity.getSendUserName() + " 发布于 \t" + noticeTime;
				SpannableString spanTxt = new SpannableString(sourcePublisher);
				spanTxt = highlightKeyword(spanTxt, entity.getSendUserName());// 用户名字设置高亮
				holder.publisherText.setText(spanTxt);
				holder.publisherText.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			case 11:
				// A parsed vote gets its options rebuilt by fillVoteOptions and shows
				// textview_vote_true before voting or textview_vote_updata after; an unparsable
				// vote shows the raw text as its title and hides options and both views.
				Vote vote = JsonUtils.fromJson(entity.getText(), Vote.class);
				if (vote != null) {
					holder.voteTitleView.setColor("1");// 设置颜色
					holder.voteTitleView.setText(vote.getTitle());

					fillVoteOptions(vote, holder.noticeLayout);
					if (EmptyUtils.isBlank(vote.getWhetherVote())) {// 判断是否投票
						holder.linkText.setVisibility(View.VISIBLE);
						holder.extraText.setVisibility(View.GONE);
					} else {
						holder.linkText.setVisibility(View.GONE);
						holder.extraText.setVisibility(View.VISIBLE);
					}
				} else {
					holder.noticeLayout.setVisibility(View.GONE);
					holder.linkText.setVisibility(View.GONE);
					holder.extraText.setVisibility(View.GONE);
					holder.voteTitleView.setText(entity.getText());
				}
				String noticeVoteTime = DateUtils.formatDateWithTime(entity.getDate());
				String sourcePublisherVote = "由 " + entity.getSendUserName() + " 发布于 \t" + noticeVoteTime;
				SpannableString spanTxtVote = new SpannableString(sourcePublisherVote);
				spanTxtVote = highlightKeyword(spanTxtVote, entity.getSendUserName());// 用户名字设置高亮
				holder.noticeText.setText(spanTxtVote);
				holder.noticeText.setMovementMethod(LinkMovementMethod.getInstance());
			}

			// 公告或投票不显示
			if (Integer.valueOf(entity.getType()) != 10
					&& Integer.valueOf(entity.getType()) != 11) {
				// Shared tail for bubble rows: the position and the entity go on the avatar views'
				// tags, and the entity on the bubble unless the status is 3.
				holder.avatarImage.setTag(position);
				if (entity.getIsStatus() != 3) {
					holder.contentLayout.setTag(entity);
				}
				holder.statusIcon.setTag(entity);

				// Conversation type 4 shows the robot icon; any other loads the sender's photo
				// with the app value of the stored card, falling back to "10" when none is found.
				int conversationType = Integer.valueOf(entity.getConversationType());
				UserInfo userinfo = userService.findUserCard(
						MainApplication.loadUserInfo().getCurrentOrganization().getSid(),
						MainApplication.loadUserInfo().getSid(), entity.getSendUserId());
				if (conversationType == 4) {// 如果群组机器人，设置头像为默认机器人icon
					holder.statusIcon.setImageResource(R.drawable.icon_main_robot);
				} else {
					AppUtils.loadUserPhoto(entity.getSendUserId(), holder.statusIcon,
							userinfo != null ? userinfo.getApp() : "10");
				}

				String date = entity.getDate();
				String userId = entity.getSendUserId();
				if (!isComMsg) {
					// For sent messages the spinner starts rotating at once, then the status
					// decides: 1 shows avatarImage and stops the spinner; 2 spins for types other
					// than 2 and 5, which show their own progress, and hides avatarImage; 0 and 3
					// hide both.
					Animation rotaAnimation = AnimationUtils.loadAnimation(context, R.anim.login_rate);
					LinearInterpolator interpolator = new LinearInterpolator();
					rotaAnimation.setInterpolator(interpolator);
					holder.playIcon.startAnimation(rotaAnimation);
					if (entity.getIsStatus() != 0 && entity.getIsStatus() != 3) {
						if (entity.getIsStatus() == 1) {
							holder.avatarImage.setVisibility(View.VISIBLE);
							holder.playIcon.clearAnimation();
							holder.playIcon.setVisibility(View.GONE);
						} else if (entity.getIsStatus() == 2) {
							if (msgType != 2 && msgType != 5) {
								holder.playIcon.setVisibility(View.VISIBLE);
								holder.playIcon.startAnimation(rotaAnimation);
								holder.warningIcon.setVisibility(View.GONE);
							} else {
								holder.playIcon.setVisibility(View.GONE);
								holder.playIcon.clearAnimation();
							}
							holder.avatarImage.setVisibility(View.GONE);
							// A status-2 message whose date is a minute or more in the past is
							// passed to ChatMsgService.updateStatus and its spinner removed; the
							// check runs while drawing, so it repeats each time the row is built.
							long minutesBetween = DateUtils.minutesBetween(date, DateUtils.getCurrentDateTime());
							if (minutesBetween >= 1) {
								ChatMsgService msgService = new ChatMsgService(context);
								msgService.updateStatus(entity);
								holder.playIcon.clearAnimation();
								holder.playIcon.setVisibility(View.GONE);
								holder.avatarImage.setVisibility(View.GONE);
							}
						}
					} else {
						holder.playIcon.setVisibility(View.GONE);
						holder.playIcon.clearAnimation();
						holder.avatarImage.setVisibility(View.GONE);
					}
				}

				// 当不是第一条信息时
				if (position > 0) {
					// The date header compares with the previous row: on the same day, only the
					// time of day may show; on a new day the full separator shows.
					String predate = messages.get(position - 1).getDate();
					String preuserId = messages.get(position - 1).getSendUserId();
					boolean result = DateUtils.isSameDay(predate, date);
					if (result) {
						// && binds tighter than ||, so this holds when the sender changed within 2
						// minutes or when more than 2 minutes passed whatever the sender; the time
						// of day and avatar then show, the name too for conversation types other
						// than "1" and "4", with an 8 dp top margin.
						if (!preuserId.equals(entity.getSendUserId()) && DateUtils.minutesBetween(predate, date) <= 2
								|| DateUtils.minutesBetween(predate, date) > 2) {
							holder.timeLayout.setVisibility(View.GONE);// 时间隐藏
							holder.unreadText.setText(DateUtils.formatTimeOfDay(date, 3));// 时分秒
							holder.unreadText.setVisibility(View.VISIBLE);
							holder.statusIcon.setVisibility(View.VISIBLE);// 头像显示
							// 如果是群聊，显示接收到的消息发送者的名称
							if (!entity.getConversationType().equals("1")) {
								holder.errorText.setVisibility(View.VISIBLE);
								holder.errorText.setText(entity.getSendUserName());
								if (entity.getConversationType().equals("4")) {
									holder.errorText.setVisibility(View.GONE);
								}
							}
							LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
							lp.setMargins(AppUtils.dipToPx(context, 20), AppUtils.dipToPx(context, 8),
									AppUtils.dipToPx(context, 20), 0);
							holder.rootLayout.setLayoutParams(lp);
						} else {
							// 当前发人相同且时间距最近一条两分钟内，不显示时间
							holder.timeLayout.setVisibility(View.GONE);// 时间隐藏
							// Same sender within 2 minutes: the time slot becomes INVISIBLE to
							// keep alignment, and for received rows avatar and name hide when the
							// sender matches the previous row.
							holder.unreadText.setVisibility(View.INVISIBLE);
							// 不是本人发送消息，并且发送人是最新发送人
							if (isComMsg) {
								if (userId.equals(preuserId)) {
									holder.statusIcon.setVisibility(View.GONE);// 隐藏
									holder.errorText.setVisibility(View.GONE);// 姓名隐藏
								} else {
									holder.statusIcon.setVisibility(View.VISIBLE);
									if (!entity.getConversationType().equals("1")) {
										holder.errorText.setVisibility(View.VISIBLE);
										if (entity.getConversationType().equals("4")) {
											holder.errorText.setVisibility(View.GONE);
										}
									}
								}
							} else {
								holder.statusIcon.setVisibility(View.GONE);// 隐藏
								holder.errorText.setVisibility(View.GONE);// 姓名隐藏
							}
						}
						// Runs after both branches of the same-day test, setting 20 dp side
						// margins and a zero top margin on every same-day row.
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rootLayout.getLayoutParams();
						lp.setMargins(AppUtils.dipToPx(context, 20), 0, AppUtils.dipToPx(context, 20), 0);
						holder.rootLayout.setLayoutParams(lp);
					} else {
						// A day change shows the separator with formatRelativeDay between two line
						// views plus the time of day; avatar and name are revealed only for
						// received rows.
						holder.timeLayout.setVisibility(View.VISIBLE);// 时间显示
						holder.tipText.setText(DateUtils.formatRelativeDay(date));// 天数
						holder.divider.setVisibility(View.VISIBLE);
						holder.highlightView.setVisibility(View.VISIBLE);
						holder.unreadText.setText(DateUtils.formatTimeOfDay(date, 3));// 时分秒
						holder.unreadText.setVisibility(View.VISIBLE);
						if (isComMsg) {
							holder.statusIcon.setVisibility(View.VISIBLE);// 头像显示
							if (!entity.getConversationType().equals("1")) {
								holder.errorText.setVisibility(View.VISIBLE);
								holder.errorText.setText(entity.getSendUserName());
								if (entity.getConversationType().equals("4")) {
									holder.errorText.setVisibility(View.GONE);
								}
							}
						}
					}
				} else {
					// The first row always gets the day separator, time and avatar, plus the
					// sender name for conversation types other than "1" and "4".
					holder.timeLayout.setVisibility(View.VISIBLE);// 时间显示
					holder.tipText.setText(DateUtils.formatRelativeDay(date));// 天数
					holder.divider.setVisibility(View.VISIBLE);
					holder.highlightView.setVisibility(View.VISIBLE);
					holder.unreadText.setText(DateUtils.formatTimeOfDay(date, 3));// 时分秒
					holder.unreadText.setVisibility(View.VISIBLE);
					holder.statusIcon.setVisibility(View.VISIBLE);// 头像显示
					if (!entity.getConversationType().equals("1")) {
						holder.errorText.setVisibility(View.VISIBLE);
						holder.errorText.setText(entity.getSendUserName());
						if (entity.getConversationType().equals("4")) {
							holder.errorText.setVisibility(View.GONE);
						}
					} else {
						holder.errorText.setVisibility(View.GONE);// 用户名隐藏
					}

				}
				// 公告类型时隐藏头像、用户名和内容
				if (msgType == 10) {
					holder.statusIcon.setVisibility(View.GONE);// 头像
					holder.errorText.setVisibility(View.GONE);// 用户名隐藏
					holder.statusIcon.setVisibility(View.GONE);// 头像
					holder.errorText.setVisibility(View.GONE);// 用户名隐藏
					holder.unreadText.setVisibility(View.GONE);
					holder.subtitleText.setVisibility(View.GONE);
					holder.contentLayout.setVisibility(View.GONE);
				}
			}
			// The selection background covers every row except revoked type-13 rows, which skip
			// this step.
			if (selectedPosition == position) {
				convertView.setBackgroundResource(R.color.text_white_d8);
			} else {
				convertView.setBackgroundResource(0);
			}
		}
		return convertView;
	}
}

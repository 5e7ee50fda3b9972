/*
 * Shows one starred item (text, picture, voice clip or a mention message), chosen by the
 * detailsType extra, and offers a popup menu to unstar, download or forward it. onCreate prepares
 * the DAO and self, then initViews copies the intent extras into fields that the later menu
 * actions read. Unstarring posts a request handled by StarCollectDeleteCallback. Forwarding opens
 * ChatCardMianActivity, either directly or through DownloadFileTask for file content, and the
 * answer comes back to onActivityResult under request code 567, which opens MsgChatActivity. Voice
 * playback pairs playSound with a progress thread and a handler.
 */
package com.quamefen.android.activity.starcollect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.db.dao.UserInfoDao;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.HighLight;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.Notice;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.PopupMenuHelper;
import com.quamefen.android.utils.text.HtmlUtils;
import com.quamefen.android.utils.text.TextFormatter;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.widget.HeadTitleView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 星标收藏详情
 *
 */
public class StarCollectDetailsActivity extends SwipeBackActivity {
	// 标题栏
	private HeadTitleView headTitleView;
	// 文字
	private RelativeLayout textLayout;
	// 图片
	private RelativeLayout picLayout;
	// 声音
	private RelativeLayout soundLayout;
	// 图标
	private ImageView iconView;
	// 姓名
	private TextView nameView;
	// 线
	private View lineBotView;
	// 文字
	private TextView textView;
	// 图片
	private ImageView picView;
	// 声音
	ImageView soundIconView;
	// 时间
	private TextView timeView;
	// 声音时间
	private TextView soundTimeView;
	// 声音进度
	ProgressBar soundProgress;
	// 其他参数
	String detailsType;
	/**
	 * Holds the time extra, replaced by its formatted day label when a starred item is opened
	 * normally; it is also the time placed on the forwarded entity.
	 */
	private String time;
	String path;
	String content;
	private String contactName;
	/**
	 * contentType and userOrGroupSid come from int extras turned into strings, so a missing extra
	 * becomes "0".
	 */
	private String contentType;
	private String userOrGroupSid;
	/**
	 * Server id of the star record sent by deleteStar; it defaults to 0 when the extra is absent.
	 */
	private int msgSid;
	private UserInfoDao userDao;
	// 播放进度线程
	Thread playThread;
	boolean isRecordingDone = false;
	// 是否删除星标收藏
	public static boolean isDeleted = false;
	// 是否正在播放录音
	boolean isPlaying = false;
	// 详情页本身
	StarCollectDetailsActivity self;
	// 音乐播放类
	MediaPlayer mediaPlayer;
	int lastPosition;
	// 弹出菜单
	PopupWindow menuWindow;
	// 弹出菜单 位置
	View menuAnchorView;
	// 弹出菜单
	private List<Map<String, Object>> menuItems;
	// 用户sid
	String targetSid;

	/**
	 * Receives popup menu choices; showMenu hands it to each menu it builds.
	 */
	View.OnClickListener menuClickListener = new CollectMenuClickListener(this);

	/**
	 * 将字符串按分隔符分割
	 */
	private String[] splitString(String string, String split) {

		// A blank input or separator yields null rather than an empty array, so callers must check
		// for null.
		if (EmptyUtils.isBlank(string) || EmptyUtils.isBlank(split)) {
			return null;
		}

		List<String> stringArray = new ArrayList<String>();
		int fromIndex = 0;

		// Cuts the head off at each separator, keeping pieces even when empty: "a,,b" gives a, an
		// empty piece, and b.
		do {
			fromIndex = string.indexOf(split);

			if (fromIndex == -1) {
				break;
			}

			stringArray.add(string.substring(0, fromIndex));
			string = string.substring(fromIndex + split.length());
		} while (fromIndex != -1);

		// The remainder after the last separator is kept only if not blank, so "a,12," gives [a,
		// 12].
		if (EmptyUtils.isNotBlank(string)) {
			stringArray.add(string);
		}

		return stringArray.toArray(new String[] {});
	}

	// callback
	Handler handler = new Handler(new PlaybackProgressHandlerCallback(this));

	// update seekbar
	Runnable progressUpdater = new PlaybackProgressRunnable(this);

	/**
	 * 播放音频
	 */
	final void playSound(String filePath) {
		// Blank paths are ignored. Only a player that is still playing is released before being
		// replaced.
		if (EmptyUtils.isNotBlank(filePath)) {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			}
			mediaPlayer = new MediaPlayer();
			isPlaying = true;

			// 设置监听器
			mediaPlayer
					.setOnCompletionListener(new PlaybackCompletionListener(
							this));

			try {
				mediaPlayer.setDataSource(filePath);
				// prepare() is synchronous, so getDuration below has a value once it returns.
				mediaPlayer.prepare();

				// 设置进度条
				soundProgress.setProgress(0);
				// The maximum is whole seconds plus one: 4500 ms gives 4 + 1 = 5, so a clip under
				// a second still has a maximum of 1.
				soundProgress.setMax(mediaPlayer.getDuration() / 1000 + 1);

				mediaPlayer.start();

				/**
				 * 开启一个线程运行Runnable实体
				 */
				playThread = new Thread(progressUpdater);
				// Each playback gets a fresh thread running progressUpdater, kept in playThread.
				playThread.start();
			} catch (IllegalArgumentException e) {
				// Any failure during setup is only logged; start and the progress thread are
				// skipped.
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 标题栏
		headTitleView = (HeadTitleView) findViewById(R.id.title);
		// 图标
		iconView = (ImageView) findViewById(R.id.image_starcollectdetail_icon);
		// 姓名
		nameView = (TextView) findViewById(R.id.textview_starcollectdetail_name);
		// 线
		lineBotView = findViewById(R.id.view_linebot);
		Intent intent = getIntent();
		// 从哪里来
		String come = intent.getStringExtra("come");
		// When opened from search, the right title button is hidden and the title changes; a
		// non-blank come also keeps the raw time text below.
		if (EmptyUtils.isNotBlank(come) && come.equals("search")) {
			headTitleView.setRightBtn(0);
			headTitleView.setHeadTitle("搜索详情");
		}
		// 目标
		targetSid = intent.getStringExtra("sid");
		msgSid = intent.getIntExtra("msgsid", 0);
		// 姓名
		String name = intent.getStringExtra("name");
		nameView.setText(name);
		// 详情类型
		detailsType = intent.getStringExtra("detailsType");
		headTitleView.setOnHeadClickListener(new StarCollectHeadClickListener(
				this));
		// detailsType selects one of four layouts; any other value shows none, but the time and
		// photo below still load. The extra must be present, because equals is called on it
		// directly.
		if (detailsType.equals("text")) {
			// 文字布局
			textLayout = (RelativeLayout) findViewById(R.id.layout_starcollectdetail_text);
			textLayout.setVisibility(View.VISIBLE);
			// 文字信息
			textView = (TextView) findViewById(R.id.textview_starcollectdetail_text);
			String text = intent.getStringExtra("text");
			content = text;
			if (EmptyUtils.isNotBlank(text)) {
				// The formatted HTML is flattened to plain text, then given spans by TextFormatter
				// for display.
				text = Html.fromHtml(TextFormatter.formatText(text)).toString();
				textView.setText(TextFormatter.toSpannable(self, text));
			}
		} else if (detailsType.equals("pic")) {
			// 图片存储布局
			picLayout = (RelativeLayout) findViewById(R.id.layout_starcollectdetail_pic);
			picLayout.setVisibility(View.VISIBLE);
			// 图片
			picView = (ImageView) findViewById(R.id.image_starcollectdetail_pic);
			path = intent.getStringExtra("path");
			content = path;

			ImageLoader.getInstance().displayImage(path, picView, new CollectImageLoadListener(this));
		} else if (detailsType.equals("sound")) {
			// 声音
			soundLayout = (RelativeLayout) findViewById(R.id.layout_starcollectdetail_sound);
			soundLayout.setVisibility(View.VISIBLE);
			soundIconView = (ImageView) findViewById(R.id.image_starcollectdetail_sound);
			// 声音时间
			soundTimeView = (TextView) findViewById(R.id.textview_starcollectdetail_soundtime);
			// 声音进度条
			soundProgress = (ProgressBar) findViewById(R.id.progress_starcollectdetail_sound);
			// 声音路径
			path = intent.getStringExtra("path");
			Logger.logError(path);
			// The path extra is split on commas, and the second piece is read as the clip length
			// in seconds.
			String[] path_str = splitString(path, ",");
			if (EmptyUtils.isArrayNotEmpty(path_str)) {
				if (path_str.length >= 2) {
					// A non-numeric second piece counts as zero seconds.
					int recTime;
					try {
						recTime = Integer.parseInt(path_str[1]);
					} catch (NumberFormatException e) {
						recTime = 0;
					}

					// For example, 75 gives min 1 and sec 15, shown as 1'15''; 42 gives 0 minutes,
					// so only 42'' is shown.
					int min = recTime / 60;
					int sec = recTime % 60;
					String minStr = String.valueOf(min);
					String secStr = String.valueOf(sec);

					if (minStr.equals("0")) {
						soundTimeView.setText(secStr + "''");
					} else {
						soundTimeView.setText(minStr + "'" + secStr + "''");
					}
				} else {
					// With fewer than two pieces, or no pieces at all, the length shows as 0''.
					soundTimeView.setText("0''");
				}
			} else {
				soundTimeView.setText("0''");
			}

			// path_str is null when the path is blank; the task receives the split pieces, not the
			// raw path.
			new LoadAudioFileTask(this, self, "", path_str).execute();
			soundLayout.setOnClickListener(new PlayButtonClickListener(this));
		} else if (detailsType.equals("@msg")) {
			headTitleView.setHeadTitle("与我有关");
			// 文字内容
			textLayout = (RelativeLayout) findViewById(R.id.layout_starcollectdetail_text);
			textLayout.setVisibility(View.VISIBLE);
			textView = (TextView) findViewById(R.id.textview_starcollectdetail_text);
			headTitleView.setRightBtn(0);
			String text = intent.getStringExtra("text");
			// For team notices the text extra is a JSON Notice; its title is shown, or its content
			// when the title is blank.
			if (name.equals("团队公告")) {
				Notice notice = JsonUtils.fromJson(text, Notice.class);
				if (EmptyUtils.isBlank(notice.getTitle())) {
					text = notice.getContent();
				} else {
					text = notice.getTitle();
				}
			}
			content = text;
			ArrayList<HighLight> highList = new ArrayList<HighLight>();
			if (getIntent().hasExtra("highlist")) {
				highList.addAll((ArrayList<HighLight>) getIntent()
						.getSerializableExtra("highlist"));
			}
			if (EmptyUtils.isNotBlank(text)) {

				// The <pi> markers and square brackets are stripped and the text is formatted,
				// then every remaining tag is removed by a case-insensitive regex, so
				// HtmlUtils.fromHtml gets text with no tags.
				text = TextFormatter
						.formatText(text.replace("<pi>", "").replace("</pi>", "")
								.replace("[", "").replace("]", ""));

				Pattern p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(text);
				text = m.replaceAll("");

				SpannableString sp = new SpannableString(
						HtmlUtils.fromHtml(text));

				Logger.logError(sp + "");
				// Keywords are applied one at a time; spans from earlier keywords carry over
				// because highlightKeyword builds a new SpannableString from the incoming one.
				for (int i = 0; i < highList.size(); i++) {
					if (highList != null && highList.size() > 0) {
						HighLight hightLit = highList.get(i);
						sp = highlightKeyword(sp, hightLit.getHighLight());
					}
				}
				try {
					TextFormatter.toSpannable(self, sp);
				} catch (Exception e) {

					e.printStackTrace();
				}

				textView.setText(sp);
			}

		}
		// 时间布局
		timeView = (TextView) findViewById(R.id.textview_starcollectdetail_time);
		time = intent.getStringExtra("time");
		// @msg items and items opened from search show the time extra as is. A starred item opened
		// normally shows 收藏于 plus DateUtils.formatDayLabel of the time, and time keeps that
		// formatted value.
		if (detailsType.equals("@msg")) {
			timeView.setText(time);
		} else {
			if (EmptyUtils.isNotBlank(come)) {
				timeView.setText(time);
			} else {

				time = DateUtils.formatDayLabel(time, 0);

				timeView.setText("收藏于" + time);
			}
		}
		// 转发所需参数
		contactName = intent.getStringExtra("cname");
		contentType = intent.getIntExtra("contentype", 0) + "";
		userOrGroupSid = intent.getIntExtra("userorgroupsid", 0) + "";
		// Team notices get the team icon; all others get the target user's photo, with app "10"
		// passed when the user is not in the local database.
		if (detailsType.equals("@msg")) {
			if (name.equals("团队公告")) {
				iconView.setImageResource(R.drawable.icon_team_default);
			} else {

				UserInfo me = userDao.findBySid(targetSid);
				AppUtils.loadUserPhoto(targetSid, iconView, me != null ? me
						.getApp() : "10");
			}
		} else {
			UserInfo me = userDao.findBySid(targetSid);
			AppUtils.loadUserPhoto(targetSid, iconView, me != null ? me.getApp()
					: "10");
		}
	}

	/**
	 * Colours every non-overlapping occurrence of highLight. indexOf runs on the text after the
	 * previous match, so that offset is added back: for "abcab" and "ab", 0 is found first, then 1
	 * in "cab", giving 1 + 0 + 2 = 3. The spans then cover [0,2) and [3,5).
	 */
	public SpannableString highlightKeyword(SpannableString str,
			String highLight) {
		List<Integer> indexList = new ArrayList<Integer>();
		int index = 0;
		int lenght = highLight.length();

		String fran = str.toString();

		do {
			index = fran.indexOf(highLight);
			if (index != -1) {

				index += indexList.isEmpty() ? 0 : indexList.get(indexList
						.size() - 1) + lenght;
				indexList.add(index);
				fran = str.toString().substring(index + lenght);
			}
		} while (index != -1);

		SpannableString span = new SpannableString(str);
		for (Integer intindex : indexList) {
			ForegroundColorSpan foreSpan = new ForegroundColorSpan(
					Color.parseColor("#239af9"));
			span.setSpan(foreSpan, intindex, intindex + lenght,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return span;
	}

	/**
	 * 弹出菜单
	 */
	protected void showMenu(String detailsType) {

		// 得到弹出的菜单
		menuItems = new ArrayList<Map<String, Object>>();
		// 取消星标
		Map<String, Object> cancelStarItem = new HashMap<String, Object>();
		cancelStarItem.put("text", "取消星标");
		cancelStarItem.put("icon", R.drawable.selector_document_mark);
		// 下载到本机
		Map<String, Object> downloadItem = new HashMap<String, Object>();
		downloadItem.put("text", "下载到本机");
		downloadItem.put("icon", R.drawable.folder);
		// 转发
		Map<String, Object> forwardItem = new HashMap<String, Object>();
		forwardItem.put("text", "转发");
		forwardItem.put("icon", R.drawable.backfenxiang);

		// Text items get unstar, a blank separator row (empty text, icon 0) and forward. Sound
		// gets unstar only. Any other type, including pic and @msg, gets unstar, download and
		// forward.
		if (detailsType.equals("text")) {
			menuItems.add(cancelStarItem);
			// 分隔项
			Map<String, Object> separateLineItem = new HashMap<String, Object>();
			separateLineItem.put("text", "");
			separateLineItem.put("icon", 0);
			menuItems.add(separateLineItem);
			menuItems.add(forwardItem);
		} else if (detailsType.equals("sound")) {
			menuItems.add(cancelStarItem);
		} else {
			menuItems.add(cancelStarItem);
			menuItems.add(downloadItem);
			menuItems.add(forwardItem);
		}
		// The window is kept in menuWindow so DownloadFileTask can dismiss it once the file is
		// ready.
		menuWindow = PopupMenuHelper.showPopupMenu(self, menuItems,
				menuAnchorView, menuClickListener);
	}

	/**
	 * 删除收藏
	 */
	protected void deleteStar() {
		RequestParams requestParams = new RequestParams();
		// Type 3 and msgSid identify the star to remove; on success the callback sets isDeleted
		// and closes this screen.
		requestParams.put("entity.type", 3);
		requestParams.put("entity.sid", msgSid);
		HttpUtils.request(self, "sys/Star!deleteStar.action", "",
				requestParams, new StarCollectDeleteCallback(this));
	}

	/**
	 * 转发
	 */
	protected void forwardStar() {
		boolean isUser = false;
		// isUser is true when the logged-in user's sid equals the userorgroupsid extra.
		if (MainApplication.userInfo.getSid().equals(userOrGroupSid)) {
			isUser = true;
		}
		ChatMsgEntity entity = new ChatMsgEntity(contactName, time, content,
				isUser);
		if (EmptyUtils.isNotBlank(content)) {
			// File content (type "2") is downloaded first, and DownloadFileTask opens the chooser
			// itself once the file exists. With blank content, type 2 opens nothing.
			if (contentType.equals("2")) {
				/**
				 * 收藏为文件要下载到本地
				 */
				new DownloadFileTask(this, self, "文件下载中，请稍等....", entity)
						.execute();
			}

		}
		// Type 6 is forwarded as type 1.
		if (contentType.equals("6")) {
			entity.setType("1");
		} else {
			entity.setType(contentType);
		}
		// Every type other than file opens the chooser directly with request code 567, the same
		// code DownloadFileTask uses, so both routes end in onActivityResult.
		if (!contentType.equals("2")) {
			Intent chatintent = new Intent(self, ChatCardMianActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ChatMsgEntity", entity);
			chatintent.putExtra("data", bundle);
			chatintent.putExtra("isDisplayTeamUser", true);
			chatintent.putExtra("isDisplayFirend", true);
			chatintent.putExtra("isDisplayGroup", true);
			chatintent.putExtra("isMutiCheck", false);
			chatintent.putExtra("isNearest", true);
			startActivityForResult(chatintent, 567);
		}
	}

	/**
	 * 选择转发需要转发的界面回调函数
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful chooser result is handled, and its data bundle must hold the
		// ChatMsgEntity that was sent in.
		if (requestCode == 567 && resultCode == Activity.RESULT_OK
				&& data != null) {
			Serializable userData = data.getSerializableExtra("userData");

			Bundle bundle = data.getBundleExtra("data");
			ChatMsgEntity entity = (ChatMsgEntity) bundle
					.getSerializable("ChatMsgEntity");
			/**
			 * 初始化转发的Entity
			 */
			ChatMsgEntity unbackChat = new ChatMsgEntity();
			// A new message is built from the chosen entity's text, type and file fields, sent as
			// the logged-in user, dated now and marked unread.
			unbackChat.setSendUserId(MainApplication.loadUserInfo().getSid());

			unbackChat.setSendUserName(MainApplication.loadUserInfo().getCname());
			unbackChat
					.setDate(DateUtils.format2(new Date(), DateUtils.DATE_TIME_PATTERN));
			unbackChat.setText(entity.getText());
			unbackChat.setType(entity.getType());
			unbackChat.setFileAlias(entity.getFileAlias());
			unbackChat.setFileName(entity.getFileName());
			/**
			 * 初始化转发为未读消息
			 */
			unbackChat.setIsRead(0);
			/**
			 * 初始化将要转向的 页面的sid 和转向的页面的单聊还是群聊
			 */
			int conversationType = 0;
			// A UserInfo target makes a single chat (1). An IMGroup target makes a group chat (2),
			// also filling the team fields and, for group type 1, the organization sid. Any other
			// target leaves 0.
			if (userData instanceof UserInfo) {
				unbackChat.setRecId(((UserInfo) userData).getSid());
				unbackChat.setRecName(((UserInfo) userData).getCname());
				conversationType = 1;
			} else if (userData instanceof IMGroup) {
				unbackChat.setTeamId(((IMGroup) userData).getSid());
				unbackChat.setTeamName(((IMGroup) userData).getCname());
				unbackChat.setRecId(((IMGroup) userData).getSid());
				unbackChat.setRecName(((IMGroup) userData).getCname());
				conversationType = 2;

				if (Integer.valueOf(((IMGroup) userData).getType()) == 1) {
					unbackChat.setSysOrganizationSid(((IMGroup) userData)
							.getOrganizationSid());

				}
			}
			unbackChat.setUuid(UuidGenerator.generate());
			unbackChat.setConversationType(conversationType + "");
			/**
			 * 跳转到转向页面
			 */
			Intent intent = new Intent(self, MsgChatActivity.class);
			intent.putExtra("IsForward", "1");
			intent.putExtra("IsType", unbackChat.getType());
			intent.putExtra("content", unbackChat.getText());
			intent.putExtra("receName", unbackChat.getRecName());
			intent.putExtra("receID", unbackChat.getRecId());
			intent.putExtra("conversationType", conversationType);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 返回时停止正在播放的录音
	 */
	@Override
	public void onBackPressed() {
		// super runs first, so the screen begins finishing before the player stops; only a player
		// that is playing is stopped.
		super.onBackPressed();
		if(mediaPlayer != null)
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userDao and self must be set before initViews, which uses the DAO for the photo lookup
		// and passes self on as the context.
		userDao = new UserInfoDao(this);
		setContentView(R.layout.activity_starcollect_details);
		self = this;
		initViews();
	}
}

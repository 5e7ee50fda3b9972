/*
 * Shows one user's business card and the actions that fit the viewer's relation to that user.
 * onCreate looks up the views, hides every section and wires the fixed listeners. It then either
 * fills in a built-in profile, when the "sid" extra is "1", or requests the card through
 * UserCardRequestCallback; showUserCard lays a card out for strangers, colleagues, friends or the
 * viewer's own card. Flags, userCard and menuItems sit in package-visible fields so the separate
 * listener and callback classes can read and change them. Chosen share targets come back through
 * onActivityResult, and a back press returns the card and flags to the caller.
 */
package com.quamefen.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamefen.android.IM.MessageSender;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.ConfirmCallback;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.views.DrawableCenterTextView;
import com.quamefen.android.widget.HeadTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDetailActivity extends SwipeBackActivity {

	/**
	 * Set to this in onCreate and used as the Context for the SMS and dial listeners.
	 */
	UserDetailActivity self = null;
	/**
	 * onActivityResult matches this code to read the chosen share targets from the "datalist"
	 * extra.
	 */
	final static int REQUESTCODE_SHARE = 7;
	PopupWindow popupWindow = null;
	HeadTitleView headTitle = null;
	LinearLayout allInfoLayout = null;
	private LinearLayout adLayout = null;
	private LinearLayout strangerLayout = null;
	private TextView sendMsgText = null;
	private TextView signText;
	private ContactSyncManager relationshipService;
	TextView phoneText;
	private TextView landlineText;
	private TextView mailText;
	private TextView companyText;
	private TextView jobText;
	TextView nameText = null;
	DrawableCenterTextView addFriendButton = null;
	private DrawableCenterTextView sendNoteButton = null;
	String lastSid = "";
	private LinearLayout telephoneLayout = null;
	private LinearLayout mailLayout = null;
	private LinearLayout jobLayout;
	private RelativeLayout phoneLayout;
	private ImageView telephoneImage;
	/**
	 * Stays empty when the intent has no "sid" extra, and onCreate then still sends the empty
	 * value to loadUserCard.
	 */
	String sid = "";
	Context context;
	/**
	 * Becomes true only when the "IsTeam" extra equals 1.
	 */
	boolean isTeam = false;
	/**
	 * showUserCard sets this, and buildMenuItems adds the delete-friend entry only when it is
	 * true.
	 */
	boolean isFriend = false;
	/**
	 * Mirrors the card's isStar value after showUserCard runs; buildMenuItems uses it to pick the
	 * star entry's text.
	 */
	boolean isStar = false;
	/**
	 * Not changed by the methods in this class; onBackPressed returns this flag and isDeleted as
	 * the "update" and "delete" extras.
	 */
	boolean isUpdated = false;
	boolean isDeleted = false;
	private ImageView onlineImage;
	private ImageView hideImage;
	ImageView starImage;
	ImageView personalInfoImage;
	Dialog progressDialog;
	Dialog confirmDialog;
	/**
	 * Nothing in this class assigns it, yet showUserCard, shareCard and onBackPressed read it, so
	 * it must be set before those run.
	 */
	UserCard userCard = null;
	EditText remarkEdit;
	/**
	 * Rebuilt by buildMenuItems; each map has a "text" string and an "icon" drawable id.
	 */
	List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();
	View.OnClickListener defaultClickListener = new UserDetailClickListener(this);
	private View.OnClickListener addFriendListener = new AddFriendClickListener(this);
	ConfirmCallback cardCallback = new FriendVerifyDialogListener(this);
	private ImageView qrImage;
	View.OnClickListener profileImageListener = new RemarkSaveClickListener(this);
	View.OnClickListener openChatListener = new DismissDialogClickListener(this);

	// ================================================================================
	// 辅助方法
	// ================================================================================

	/**
	 * 将 Drawable 绘制为位图
	 */
	static Bitmap bitmapFromDrawable(Drawable drawable) {
		// Uses the drawable's intrinsic size. A drawable without one reports -1, and
		// Bitmap.createBitmap throws for sizes that are not positive.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Anything not fully opaque gets an alpha channel (ARGB_8888); opaque drawables use the
		// smaller RGB_565 format.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// The bounds must match the bitmap, or the drawable draws at whatever size it last had.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 发送信息，并回调消息服务操作
	 * 
	 * @param msg
	 */
	private void sendMessage(ChatMsgEntity msg) {
		// A new MessageSender is made per message, and SendMessageCallback is built around this
		// activity to handle the send.
		new MessageSender().sendMessage(context, msg, null, new SendMessageCallback(this));
	}

	/**
	 * 展示名片信息
	 * 
	 * @param card
	 */
	void showUserCard(UserCard card, boolean hasRelation, boolean isContact) {
		// 在线状态
		qrImage.setVisibility(View.VISIBLE);
		// The online icon changes only when the card has an isOnline value; a null leaves the
		// layout's initial visibility.
		if (EmptyUtils.isNotNull(card.getIsOnline())) {
			if (card.getIsOnline() == 1) {
				onlineImage.setVisibility(View.VISIBLE);
			} else {
				onlineImage.setVisibility(View.GONE);
			}
		}
		// The layout is chosen from the relation. Neither contact nor related shows the stranger
		// layout; related but not a contact shows the colleague view; a contact shows the friend
		// view.
		if (!isContact && !hasRelation) {
			// 陌生人的界面
			headTitle.setMenuButtonVisible(false);
			allInfoLayout.setVisibility(View.GONE);
			strangerLayout.setVisibility(View.VISIBLE);
			if (EmptyUtils.isNotBlank(card.getSign())) {
				TextView userdetail_sign_textView = (TextView) findViewById(R.id.stranger_userdetail_sign_textView);
				userdetail_sign_textView.setText(card.getSign());
			}
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setOnClickListener(addFriendListener);
		} else {
			sendNoteButton.setVisibility(View.VISIBLE);
			// 好友或者同事的界面
			if (!isContact) {
				// 同事的界面
				isFriend = false;
				addFriendButton.setVisibility(View.VISIBLE);
				addFriendButton.setOnClickListener(addFriendListener);
				if (EmptyUtils.isBlank(card.getTelephone())) {
					telephoneLayout.setVisibility(View.GONE);
				}
				if (EmptyUtils.isBlank(card.getPersonalMail())) {
					mailLayout.setVisibility(View.GONE);
				}
				// A hidden colleague, with isHide equal to "1", gets neither the note button nor
				// the add button.
				if (EmptyUtils.isNotBlank(card.getIsHide()) && card.getIsHide().equals("1")) {
					sendNoteButton.setVisibility(View.GONE);
					addFriendButton.setVisibility(View.GONE);
				}
			} else {
				// 好友的界面
				isFriend = true;
				addFriendButton.setVisibility(View.GONE);
				if (EmptyUtils.isBlank(card.getTelephone())) {
					telephoneLayout.setVisibility(View.GONE);
				}
				if (EmptyUtils.isBlank(card.getPersonalMail())) {
					mailLayout.setVisibility(View.GONE);
				}
			}
		}
		// Viewing one's own card hides the title menu and both buttons, whatever the branches
		// above chose.
		if (MainApplication.loadUserInfo().getSid().equals(card.getSid())) {
			headTitle.setMenuButtonVisible(false);
			sendNoteButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
			if (EmptyUtils.isBlank(card.getTelephone())) {
				telephoneLayout.setVisibility(View.GONE);
			}
			if (EmptyUtils.isBlank(card.getPersonalMail())) {
				mailLayout.setVisibility(View.GONE);
			}
		}
		// This hidden-card block runs after the own-card block, so for a hidden contact it turns
		// the menu, QR, phone row and note button back on.
		if (EmptyUtils.isNotBlank(card.getIsHide()) && card.getIsHide().equals("1")) {
			hideImage.setVisibility(View.VISIBLE);
			if (!isContact) {
				headTitle.setMenuButtonVisible(false);
				qrImage.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.GONE);
				sendNoteButton.setVisibility(View.GONE);
				addFriendButton.setVisibility(View.GONE);
				telephoneLayout.setVisibility(View.GONE);
				mailLayout.setVisibility(View.GONE);
			} else {
				headTitle.setMenuButtonVisible(true);
				qrImage.setVisibility(View.VISIBLE);
				phoneLayout.setVisibility(View.VISIBLE);
				sendNoteButton.setVisibility(View.VISIBLE);
				addFriendButton.setVisibility(View.GONE);
				if (EmptyUtils.isBlank(card.getTelephone())) {
					telephoneLayout.setVisibility(View.GONE);
				}
				if (EmptyUtils.isBlank(card.getPersonalMail())) {
					mailLayout.setVisibility(View.GONE);
				}
			}
		}
		// Contacts see the short name when one is set; everyone else sees the full cname.
		String shortName = card.getCname();
		// 姓名
		if (isContact && EmptyUtils.isNotBlank(card.getShortCname())) {
			shortName = card.getShortCname();
			nameText.setText(shortName);
		} else {
			nameText.setText(card.getCname());
		}
		if (EmptyUtils.isNotBlank(card.getSign())) {
			signText.setText(card.getSign());
		}
		// These texts are filled even for rows that were hidden above.
		companyText.setText(card.getOrganizationCname());
		phoneText.setText(card.getAccount());
		mailText.setText(card.getPersonalMail());
		landlineText.setText(card.getTelephone());
		// The job line is built from the userCard field rather than the card argument. It joins
		// the org name and a space with the job position, but drops the org name when it equals
		// the current organization's name. Example: org "A", current org "B" and job "Dev" give "A
		// Dev"; with current org "A" the result is "Dev".
		String company = "";
		String job = "";
		if (EmptyUtils.isNotBlank(userCard.getOrgCname())) {
			company = userCard.getOrgCname() + " ";
			if (userCard.getOrgCname().equals(MainApplication.loadUserInfo().getCurrentOrganization().getCname())) {
				company = "";
			}
		}
		if (EmptyUtils.isNotBlank(userCard.getJobPosition())) {
			job = userCard.getJobPosition();
		}
		jobText.setText(company + job);
		// When both parts are empty the job row is hidden.
		if (EmptyUtils.isBlank(company + job)) {
			jobLayout.setVisibility(View.GONE);
		}
		// 短信
		sendMsgText.setOnClickListener(AppUtils.createSmsListener(self, false, "", phoneText.getText().toString()));
		// 电话
		telephoneImage.setOnClickListener(AppUtils.createDialListener(self, false, phoneText.getText().toString()));
		if (EmptyUtils.isNotNull(card.getIsStar()) && card.getIsStar() == 1) {
			isStar = true;
			starImage.setVisibility(View.VISIBLE);
		} else {
			isStar = false;
			starImage.setVisibility(View.GONE);
		}
		// Status 3 hides both action buttons, overriding every earlier branch.
		if (card.getStatus() == 3) {
			sendNoteButton.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
		}

	}

	private void shareCard(Object data) {
		// Builds one outgoing message per target: type "7", the card as JSON text, its sid in
		// column1, status 2, a fresh uuid and the sender's sid and name.
		ChatMsgEntity msgEntity = new ChatMsgEntity();
		msgEntity.setType("7");
		msgEntity.setReceive(false);
		msgEntity.setText(JsonUtils.toJson(userCard));
		msgEntity.setColumn1(userCard.getSid());
		msgEntity.setSendUserId(MainApplication.loadUserInfo().getSid());
		msgEntity.setDate(DateUtils.getCurrentDateTime());
		msgEntity.setIsStatus(2);
		msgEntity.setUuid(UuidGenerator.generate());
		msgEntity.setSendUserName(MainApplication.loadUserInfo().getCname());
		// A user target is conversation "1" and carries the current organization sid only when
		// that user is not yet a friend.
		if (data instanceof UserInfo) {
			UserInfo userInfo = (UserInfo) data;
			msgEntity.setRecName(userInfo.getCname());
			msgEntity.setRecId(userInfo.getSid());
			msgEntity.setColumn2(String.valueOf(userInfo.getType()));
			boolean exists = relationshipService.existsFriend(MainApplication.loadUserInfo().getSid(), userInfo.getSid());
			if (!exists) {
				msgEntity.setSysOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
			}
			msgEntity.setConversationType("1");
		} else if (data instanceof IMGroup) {
			IMGroup team = (IMGroup) data;
			msgEntity.setTeamId(team.getSid());
			msgEntity.setTeamName(team.getCname());
			msgEntity.setRecName(team.getCname());
			msgEntity.setRecId(team.getSid());
			Integer type = Integer.valueOf(team.getType());
			msgEntity.setConversationType("2");
			if (type == 1) {
				msgEntity.setSysOrganizationSid(MainApplication.loadUserInfo().getCurrentOrganization().getSid());
			}
		}
		// A target of any other type still reaches this call, with no receiver fields set.
		sendMessage(msgEntity);
	}

	/**
	 * 发送通知
	 */
	final void sendFriendRequest(String from, String to, String message, boolean like) {
		// The like flag becomes state 1 or 0 for sendIndexed and is also handed to
		// StarToggleCallback.
		int state = like ? 1 : 0;
		ImSender.getInstance(context).sendIndexed(from, "1", to, message, state, new StarToggleCallback(this, like));
	}

	/**
	 * 获取用户名片信息
	 * 
	 * @param sid
	 */
	private void loadUserCard(String sid) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// Sends the sid as "entity.sid", adds "organizationSid" only when the intent carries it,
		// and leaves the reply to UserCardRequestCallback.
		params.put("entity.sid", sid);
		if (getIntent().hasExtra("organizationSid")) {
			params.put("organizationSid", getIntent().getStringExtra("organizationSid"));
		}
		HttpUtils.request(context, "sys/User!getUserBusinessCard.action", null, params, new UserCardRequestCallback(this));
	}

	/**
	 * Build the popup menu items based on the star and friendship status
	 */
	final void buildMenuItems() {
		// Clearing first keeps repeated calls from piling up entries. The order is the star
		// toggle, send card, then delete friend only when isFriend is true; for example, a starred
		// non-friend gets two items, the first reading "取消星标".
		menuItems.clear();
		Map<String, Object> rightOneMap = new HashMap<String, Object>();
		if (isStar) {
			rightOneMap.put("text", "取消星标");
		} else {
			rightOneMap.put("text", "设置星标");
		}
		rightOneMap.put("icon", R.drawable.selector_document_mark);
		Map<String, Object> rightTowMap = new HashMap<String, Object>();
		rightTowMap.put("text", "发送该名片");
		rightTowMap.put("icon", R.drawable.selector_usercard_send);
		Map<String, Object> rightThreeMap = new HashMap<String, Object>();
		rightThreeMap.put("text", "删除好友");
		rightThreeMap.put("icon", R.drawable.selector_usercard_delete);
		menuItems.add(rightOneMap);
		menuItems.add(rightTowMap);
		if (isFriend) {
			menuItems.add(rightThreeMap);
		}
	}

	// 阿达机器人助理的数据

	private void showRobotAssistant() {

		// Fills a fixed profile without any server call: the online and star icons and the note
		// button are shown, the QR icon, info section and add button are hidden, and the ad layout
		// appears.
		onlineImage.setVisibility(View.VISIBLE);
		starImage.setVisibility(View.VISIBLE);
		sendNoteButton.setVisibility(View.VISIBLE);
		nameText.setText("阿达");
		jobText.setText("智能机器人助手");
		companyText.setText("您的私人助理");

		qrImage.setVisibility(View.GONE);

		allInfoLayout.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		adLayout.setVisibility(View.VISIBLE);
		personalInfoImage = (ImageView) findViewById(R.id.imageView_personalinfo_img);
		// The avatar is drawn from icon_ad through bitmapFromDrawable, so this drawable needs an
		// intrinsic size.
		personalInfoImage.setImageBitmap(bitmapFromDrawable(getResources().getDrawable(R.drawable.icon_ad)));
	}

	/**
	 * ========================================================================
	 * 事件绑定
	 * ========================================================================
	 */

	/*
	 * 绑定事件
	 */
	private void bindClickListeners() {
		// Needs findViews to have run, since every view used here comes from it. It hides the info
		// sections, both action buttons and the title menu before any card data is known.
		allInfoLayout.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		sendNoteButton.setVisibility(View.GONE);
		strangerLayout.setVisibility(View.GONE);
		headTitle.setMenuButtonVisible(false);

		personalInfoImage.setOnClickListener(new ShowIconClickListener(this));

		qrImage.setOnClickListener(new UserAvatarClickListener(this));

		headTitle.setOnHeadClickListener(new PopupMenuListener(this));

		starImage.setOnClickListener(new CancelStarClickListener(this));

		phoneLayout.setOnClickListener(new TelephoneClickListener(this));
	}

	/**
	 * findViews,初始化控件
	 */
	public void findViews() {
		// Only looks views up. It must run after setContentView and before bindClickListeners,
		// which uses these fields.
		strangerLayout = (LinearLayout) findViewById(R.id.relativelayout_other_stranger);
		qrImage = (ImageView) findViewById(R.id.textview_two_dimension);
		adLayout = (LinearLayout) findViewById(R.id.card_is_ad);
		allInfoLayout = (LinearLayout) findViewById(R.id.linearlayout_all_userinfo);
		onlineImage = (ImageView) findViewById(R.id.imageview_online_state);
		hideImage = (ImageView) findViewById(R.id.imageview_ishide);
		starImage = (ImageView) findViewById(R.id.imageview_star);
		personalInfoImage = (ImageView) findViewById(R.id.imageView_personalinfo_img);
		phoneText = (TextView) findViewById(R.id.person_info_phonenum);
		landlineText = (TextView) findViewById(R.id.textview_landphone);
		mailText = (TextView) findViewById(R.id.person_info_mail);
		telephoneLayout = (LinearLayout) findViewById(R.id.telephone_number_linearLayout);
		mailLayout = (LinearLayout) findViewById(R.id.e_mail_linearLayout);
		nameText = (TextView) findViewById(R.id.textview_peraonal_info_username);
		companyText = (TextView) findViewById(R.id.textview_peraonal_info_company);
		signText = (TextView) findViewById(R.id.textview_userdetail_sign);
		jobText = (TextView) findViewById(R.id.textview_job);
		jobLayout = (LinearLayout) findViewById(R.id.linearlayout_userdetail_job);
		headTitle = (HeadTitleView) findViewById(R.id.title);
		phoneLayout = (RelativeLayout) findViewById(R.id.telphone_relativeLayout);
		telephoneImage = (ImageView) findViewById(R.id.telphone);
		sendMsgText = (TextView) findViewById(R.id.sendMsg);
		sendNoteButton = (DrawableCenterTextView) findViewById(R.id.textView_send_note);
		addFriendButton = (DrawableCenterTextView) findViewById(R.id.textView_add_friend);
	}

	/**
	 * 绑定发送按钮的点击事件
	 */
	public void bindSendNoteListener() {
		// Attached whichever profile is shown; the button may still be hidden at this point.
		sendNoteButton.setOnClickListener(new ChatEntryClickListener(this));
	}

	/*
	 * 相关回调函数的实现
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only share results are handled. Each object in "datalist" is shared in list order, one
		// message per target, and a missing list sends nothing.
		if (requestCode == REQUESTCODE_SHARE && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				@SuppressWarnings("unchecked")
				List<Object> datas = (List<Object>) bundle.getSerializable("datalist");
				if (EmptyUtils.isNotNull(datas)) {
					for (Object selected : datas) {
						shareCard(selected);
					}
				}

			}
		}
	}

	@Override
	public void onBackPressed() {
		// The result carries the current card under "usercard" and both flags. It is set before
		// super.onBackPressed finishes the activity, so it reaches the caller.
		Bundle bundle = new Bundle();
		bundle.putSerializable("usercard", userCard);
		Intent data = new Intent();
		data.putExtra("update", isUpdated);
		data.putExtra("delete", isDeleted);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdetail);

		// shareCard needs this service to check friendship, so it is created before anything else
		// can run.
		relationshipService = new ContactSyncManager(this);
		self = this;
		context = this;
		// findViews must come first, because bindClickListeners dereferences the fields it sets.
		findViews();
		bindClickListeners();
		if (getIntent().hasExtra("IsTeam")) {
			int isTeamInt = getIntent().getIntExtra("IsTeam", 0);
			if (isTeamInt == 1) {
				isTeam = true;
			} else {
				isTeam = false;
			}
		}

		if (getIntent().hasExtra("sid")) {
			sid = getIntent().getStringExtra("sid");
		}

		// A sid of "1" shows the built-in profile instead of requesting a card.
		if (sid.equals("1")) {
			showRobotAssistant();
		} else {
			loadUserCard(sid);

		}

		lastSid = sid;

		// Runs last in onCreate, after the views and the initial visibilities are set.
		bindSendNoteListener();

	}

}

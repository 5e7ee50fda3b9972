/*
 * Shows and edits the current user's profile. It loads the user from the server, fills the views,
 * and routes each edit through a child activity. The result comes back keyed by request code and
 * updates the views, and for nickname and signature also the stored user info. Changing the avatar
 * goes from showPhotoWayDialog to SettingIconClipUploadingActivity with request code 30, then to
 * uploadIcon. Contacts returned under request code 7 each get a card message through sendCard. The
 * static needRefresh flag, read in onResume, triggers a reload after the screen has been paused.
 */
package com.quamefen.android.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.IM.MessageSender;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.db.service.ContactSyncManager;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DateUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.uuid.UuidGenerator;
import com.quamefen.android.views.SelfAdapWindWidthImageView;
import com.quamefen.android.widget.HeadTitleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置->-->个人资料
 */
public class SettingPersonalInfoActivity extends SwipeBackActivity implements
		View.OnClickListener {
	public static String EXTRA_TYPE = "type";
	public static String EXTRA_CONTENT = "content";
	/**
	 * Static, so any code holding the class can set it. onResume acts on it only after an onPause,
	 * and then clears it.
	 */
	public static boolean needRefresh = false;
	Dialog tempDialog;
	Dialog albumDialog;
	Context context;
	SettingPersonalInfoActivity self;
	private HeadTitleView titleView;
	private ContactSyncManager contactDao;

	TextView companyView, companyNameView, usernameView, phoneView,
					landlineView, mailView, signatureView, nicknameView;
	LinearLayout jobLayout;
	private View changeIconLayout;
	PopupWindow popupWindow;
	private LinearLayout nicknameLayout, landlineLayout, mailLayout;
	/**
	 * These listeners are created during field initialization, with this activity, before onCreate
	 * runs.
	 */
	View.OnClickListener nicknameClickListener = new PersonalInfoContactListener(this);
	View.OnClickListener photoClickListener = new EditDialogConfirmListener(this);
	View.OnClickListener albumClickListener = new DialogCancelListener(this);
	CheckBox showNameCheckBox;
	SelfAdapWindWidthImageView avatarView;

	private ImageView qrCodeView;
	private TextView photographView, albumView, cancelView;

	Dialog photoWayDialog;

	List<Map<String, Object>> menuItems = new ArrayList<Map<String, Object>>();

	public View.OnClickListener onItemClickListener = new BackClickListener(this);

	UserInfo userInfo;

	View.OnClickListener signClickListener = new ContactPickerClickListener(
			this);
	View.OnClickListener infoClickListener = new SettingItemClickListener(
			this);

	View.OnClickListener landlineClickListener = new DialogSaveClickListener(
			this);
	View.OnClickListener mailClickListener = new DialogDismissClickListener(
			this);

	View.OnClickListener nameClickListener = new ClickForwardListener(this);

	/**
	 * Stays false until the first onPause, so the onResume that follows onCreate does not repeat
	 * the load onCreate already started.
	 */
	private boolean paused = false;

	/**
	 * Builds a type "7" message whose text is the JSON of the userInfo field and whose column1 is
	 * that user's sid. userInfo must already be set, since its sid is read here. The sender is the
	 * logged-in user and the status is 2.
	 */
	private void sendCard(Object contact) {

		ChatMsgEntity entityMsg = new ChatMsgEntity();

		entityMsg.setType("7");

		entityMsg.setReceive(false);

		entityMsg.setText(JsonUtils.toJson(userInfo));

		entityMsg.setColumn1(userInfo.getSid());// 交互的名片

		entityMsg.setSendUserId(MainApplication.loadUserInfo().getSid());

		entityMsg.setDate(DateUtils.getCurrentDateTime());

		entityMsg.setIsStatus(2);

		String uuid = UuidGenerator.generate();
		entityMsg.setUuid(uuid);

		entityMsg.setSendUserName(MainApplication.loadUserInfo().getCname());

		// A UserInfo target gets conversation type "1" and its own type in column2. The
		// organization sid is attached only when the recipient is not already a friend of the
		// logged-in user.
		if (contact instanceof UserInfo) {
			UserInfo recContact = (UserInfo) contact;

			entityMsg.setRecName(recContact.getCname());
			entityMsg.setRecId(recContact.getSid());

			entityMsg.setColumn2(recContact.getType() + "");

			if (!contactDao.existsFriend(MainApplication.loadUserInfo()
					.getSid(), recContact.getSid())) {

				entityMsg.setSysOrganizationSid(MainApplication
						.loadUserInfo().getCurrentOrganization().getSid());
			}

			entityMsg.setConversationType("1");

			// 个人
		} else if (contact instanceof IMGroup) {
			// A group target gets conversation type "2" and is recorded both as the team and as
			// the recipient.
			IMGroup gc = (IMGroup) contact;
			entityMsg.setTeamId(gc.getSid());
			entityMsg.setTeamName(gc.getCname());
			// 回话内容
			entityMsg.setRecName(gc.getCname());
			entityMsg.setRecId(gc.getSid());

			entityMsg.setConversationType("2");
		}
		sendMessage(entityMsg);
	}

	private void sendMessage(ChatMsgEntity entityMsg) {
		MessageSender sender = new MessageSender();
		// Passes null as the third argument and leaves the outcome to PersonalInfoMessageCallback.
		sender.sendMessage(context, entityMsg, null, new PersonalInfoMessageCallback(this));
	}

	private void uploadIcon(String iconSite, String iconBigSite) {
		try {
			Logger.logError("头像路径  ==", "iconSite == " + iconSite
					+ "\n iconBigSite == " + iconBigSite);
			RequestParams params = new RequestParams();
			File iconFile = new File(iconSite);
			File iconBigFile = new File(iconBigSite);
			// RequestParams.put throws FileNotFoundException for a missing file. In that case the
			// catch below only logs it and no request is sent.
			params.put("file", iconFile);
			params.put("bigFile", iconBigFile);
			long size = new File(iconSite).length();
			Logger.logError("头像size ==", "iconSite == " + size);
			// AvatarUploadCallback receives the small icon path along with the response.
			HttpUtils.request(SettingPersonalInfoActivity.this,
					"sys/Attachment!phoneUploadPhoto.action", "头像上传中，请稍等......", params,
					new AvatarUploadCallback(this, iconSite));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化试图
	 */
	private void findViews() {
		changeIconLayout = findViewById(R.id.linearlayout_change_icon);
		titleView = (HeadTitleView) findViewById(R.id.title);
		companyView = (TextView) findViewById(R.id.tv_personal_info_company);
		companyNameView = (TextView) findViewById(R.id.textview_peraonal_info_company);
		usernameView = (TextView) findViewById(R.id.textview_peraonal_info_username);
		phoneView = (TextView) findViewById(R.id.textview_personal_info_phone);
		landlineLayout = (LinearLayout) findViewById(R.id.linearlayout_landline);
		mailLayout = (LinearLayout) findViewById(R.id.linearlayout_mail);
		nicknameLayout = (LinearLayout) findViewById(R.id.personal_info_nickname);
		landlineView = (TextView) findViewById(R.id.textview_personal_info_landline);
		mailView = (TextView) findViewById(R.id.textview_personal_info_mail);
		signatureView = (TextView) findViewById(R.id.textview_personal_info_signature);
		qrCodeView = (ImageView) findViewById(R.id.textview_two_dimension);
		avatarView = (SelfAdapWindWidthImageView) findViewById(R.id.imageView_personalinfo_img);
		nicknameView = (TextView) findViewById(R.id.tv_personal_info_nickname);
		jobLayout = (LinearLayout) findViewById(R.id.linearlayout_userdetail_job);
		// Draws the avatar and name from the locally loaded user before the server request
		// finishes.
		AppUtils.loadBigPhoto(MainApplication.loadUserInfo().getSid(),
				avatarView, MainApplication.loadUserInfo().getApp());
		usernameView.setText(MainApplication.loadUserInfo().getCname());
		showNameCheckBox = (CheckBox) findViewById(R.id.cb_show_name);
		// Set before setListeners attaches showNameListener, so this initial state does not fire
		// the listener. It needs self, which onCreate assigns before calling findViews.
		showNameCheckBox.setChecked(AppSettings.isRealName(self));
		((LinearLayout) findViewById(R.id.layout_setting_name)).setOnClickListener(nameClickListener);
	}
	CompoundButton.OnCheckedChangeListener showNameListener
			= new PersonalInfoCheckedListener(this);
	/**
	 * 设置点击事件
	 */
	private void setListeners() {
		titleView.setOnHeadClickListener(new PersonalInfoHeadListener(this));
		qrCodeView.setOnClickListener(this);
		// Each row gets a distinct tag (1, 2, 3, 4, 6) before they all share infoClickListener.
		nicknameLayout.setTag(1);
		nicknameLayout.setOnClickListener(infoClickListener);
		avatarView.setTag(2);
		avatarView.setOnClickListener(infoClickListener);
		showNameCheckBox.setOnCheckedChangeListener(showNameListener);
		signatureView.setTag(3);
		signatureView.setOnClickListener(infoClickListener);
		landlineLayout.setTag(4);
		landlineLayout.setOnClickListener(infoClickListener);
		mailLayout.setTag(6);
		mailLayout.setOnClickListener(infoClickListener);
		changeIconLayout.setOnClickListener(new PersonalInfoClickListener(this));
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		HttpUtils.request(context, "sys/User!queryCurrentUser.action",
				"正在加载数据...", null, new UserInfoLoadCallback(this));
	}

	public Dialog showPhotoWayDialog(Context context) {
		photoWayDialog = new Dialog(context, R.style.CustomBaseDialog);
		photoWayDialog.setCanceledOnTouchOutside(true);
		photoWayDialog.setContentView(R.layout.select_photo_way_menudialog);
		// The dialog is shown before its window attributes are changed, then docked at the bottom
		// and stretched to the display width.
		photoWayDialog.show();
		Display d = getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams p = photoWayDialog.getWindow()
				.getAttributes();
		p.gravity = Gravity.BOTTOM;
		p.width = d.getWidth(); // 宽度设置为屏幕
		photoWayDialog.getWindow().setAttributes(p);
		photographView = (TextView) photoWayDialog
				.findViewById(R.id.tv_photograph);
		albumView = (TextView) photoWayDialog
				.findViewById(R.id.tv_dialog_from_the_album);
		cancelView = (TextView) photoWayDialog
				.findViewById(R.id.tv_dialog_cancel);
		photographView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		return photoWayDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 3 nickname, 4 signature, 6 landline, 8 mail, 7 chosen contacts, 30
		// clipped avatar. Codes 3, 4, 6 and 8 read their text from the nameEditKey extra.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			String resultNickName = data.getExtras().getString(
					SettingPersonalInfoNameActivity.nameEditKey);
			nicknameView.setText(resultNickName);
			// Updates the shared user object, saves it and broadcasts the
			// com.quamefen.userinfo.change action; the signature branch does the same.
			MainApplication.loadUserInfo().setShortCname(resultNickName);
			AppUtils.saveUserInfo(context, MainApplication.loadUserInfo());
			Intent intent1 = new Intent("com.quamefen.userinfo.change");
			sendBroadcast(intent1);
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			String resultSignature = data.getExtras().getString(
					SettingPersonalInfoNameActivity.nameEditKey);
			signatureView.setText(resultSignature);
			MainApplication.loadUserInfo().setSign(resultSignature);
			AppUtils.saveUserInfo(context, MainApplication.loadUserInfo());
			Intent intent1 = new Intent("com.quamefen.userinfo.change");
			sendBroadcast(intent1);
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			String resultLandLine = data.getExtras().getString(
					SettingPersonalInfoNameActivity.nameEditKey);
			// Landline and mail only update the text view. Unlike nickname and signature, they are
			// neither saved nor broadcast.
			landlineView.setText(resultLandLine);
		} else if (requestCode == 8 && resultCode == RESULT_OK) {
			String resultMail = data.getExtras().getString(
					SettingPersonalInfoNameActivity.nameEditKey);
			mailView.setText(resultMail);
		} else if (requestCode == 7 && resultCode == RESULT_OK
				&& data != null) {
			Bundle Extras = data.getExtras();
			@SuppressWarnings("unchecked")
			List<Object> contact = (List<Object>) Extras
					.getSerializable("datalist");
			// Each object in the serialized datalist is sent as its own card, so a list of three
			// contacts sends three messages.
			if (EmptyUtils.isNotNull(contact)) {
				for (Object obt : contact) {
					sendCard(obt);
				}
			}
		} else if (requestCode == 30 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String iconSite = bundle.getString("1");
			String iconBigSite = bundle.getString("2");
			// Both paths must be non-blank; otherwise the result is ignored and nothing is
			// uploaded.
			if (EmptyUtils.isNotBlank(iconSite)
					&& EmptyUtils.isNotBlank(iconBigSite)) {
				uploadIcon(iconSite, iconBigSite);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = new Intent();
		switch (id) {
		case R.id.tv_photograph:
			// Both picking options close the dialog and start the clip screen with code 30; they
			// differ only in the clip type extra.
			photoWayDialog.cancel();
			intent.setClass(context, SettingIconClipUploadingActivity.class);
			intent.putExtra(SettingIconClipUploadingActivity.EXTRA_CLIP_TYPE,
					SettingIconClipUploadingActivity.TYPE_PHOTOGRAPH);
			startActivityForResult(intent, 30);
			break;
		case R.id.tv_dialog_from_the_album:
			photoWayDialog.cancel();
			intent.setClass(context, SettingIconClipUploadingActivity.class);
			intent.putExtra(SettingIconClipUploadingActivity.EXTRA_CLIP_TYPE,
					SettingIconClipUploadingActivity.TYPE_ALBUM);
			startActivityForResult(intent, 30);
			break;
		case R.id.tv_dialog_cancel:
			photoWayDialog.cancel();
			break;
		case R.id.textview_two_dimension:
			// This local variable hides the userInfo field, so the QR code is built from the
			// locally loaded user, not from that field.
			UserInfo userInfo = MainApplication.loadUserInfo();
			AppUtils.showQrCodeDialog(this, userInfo.convertCard(), "");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because sendCard uses it for the friend check.
		contactDao = new ContactSyncManager(this);
		setContentView(R.layout.activity_setting_personal_info);
		self = this;
		context = this;
		findViews();
		setListeners();
		loadUserInfo();
		Map<String, Object> map = new HashMap<String, Object>();
		// Adds a single menu entry with a text and an icon resource.
		map.put("text", "发送名片");
		map.put("icon", R.drawable.back1);
		menuItems.add(map);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when returning from a pause with needRefresh set; the flag is cleared after
		// the request is started.
		if (paused) {
			if (needRefresh) {
				loadUserInfo();
				needRefresh = false;
			}
			paused = false;
		}
	}
}

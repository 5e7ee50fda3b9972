/*
 * Personal settings screen. onCreate creates the chat database service and a receiver for the
 * "com.quamefen.userinfo.change" action, builds the views from the cached user info, then queries
 * the current user. Several rows share tagClickListener and are told apart by Integer tags, while
 * team change and logout first go through confirm dialogs. showTeamListDialog opens a dialog whose
 * list is backed by the shared organizations list. onDestroy unregisters the receiver.
 */
package com.quamefen.android.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.IM.TeamApi;
import com.quamefen.android.IM.UserApi;
import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.ChangeTeamAdapter;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.Organization;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置
 */
public class SettingActivity extends SwipeBackActivity {
	private TextView usernameText;
	private TextView companyText;
	private TextView changeTeamText;
	private TextView logoutText;
	private TextView changeIdText;
	private TextView alterPasswordText;
	private LinearLayout personalInfoLayout;

	private CheckBox pushCheckBox;
	/**
	 * Static, so it is shared by every instance of this class and holds the view set by the latest
	 * initViews.
	 */
	private static ImageView avatarImage;

	ImageView makeFriendVerifyImage;
	ImageView searchByTelImage;

	/**
	 * Set to this in onCreate; initViews and loadOrganizations both read it, so they must run
	 * after that assignment.
	 */
	SettingActivity activity;

	Dialog teamDialog;
	private ChangeReceiverHub userInfoReceiver;

	ChatMsgService chatDbService = null;

	ChangeTeamAdapter teamAdapter;
	/**
	 * The adapter built in showTeamListDialog is backed by this same list, so changes to it show
	 * after notifyDataSetChanged.
	 */
	List<Organization> organizations = new ArrayList<Organization>();

	String pendingName = "";
	String pendingValue = "";

	View.OnClickListener settingClickListener = new SettingActivityBackListener(this);
	/**
	 * One listener serves several rows, which it tells apart by the Integer tags set in initViews.
	 */
	View.OnClickListener tagClickListener = new SettingActivityItemClickListener(this);

	View.OnClickListener verifyToggleListener = new NoOpClickListenerOne(this);
	View.OnClickListener searchToggleListener = new NoOpClickListenerTwo(this);
	View.OnClickListener pushLayoutListener = new NoOpClickListenerThree(this);
	CompoundButton.OnCheckedChangeListener pushCheckedListener = new CheckedChangeListenerOne(this);
	CompoundButton.OnCheckedChangeListener verifyCheckedListener = new CheckedChangeListenerTwo(this);
	CompoundButton.OnCheckedChangeListener searchCheckedListener = new CheckedChangeListenerThree(this);

	final void refreshAvatar() {
		// The null check lets this run before any initViews has set the static view.
		if (EmptyUtils.isNotNull(avatarImage)) {
			AppUtils.loadSelfHead(avatarImage);
		}
	}

	private void initViews() {
		// Expects the cached user info and its organization to be present.
		String username = MainApplication.loadUserInfo().getCname();
		String company = MainApplication.loadUserInfo().getSysOrganization().getCname();
		companyText = (TextView) findViewById(R.id.textview_company);
		usernameText = (TextView) findViewById(R.id.textview_username);
		usernameText.setText(username);
		companyText.setText(company);
		pushCheckBox = (CheckBox) findViewById(R.id.checkbox_setting_push);
		// The checked state is set before the listener is attached, so filling in the saved value
		// does not reach pushCheckedListener.
		pushCheckBox.setChecked(AppSettings.isPushInfo(activity));
		pushCheckBox.setOnCheckedChangeListener(pushCheckedListener);
		((LinearLayout) findViewById(R.id.layout_push)).setOnClickListener(pushLayoutListener);

		makeFriendVerifyImage = (ImageView) findViewById(R.id.setting_makefriend_verify_imageview);
		makeFriendVerifyImage.setOnClickListener(tagClickListener);
		makeFriendVerifyImage.setTag(Integer.valueOf(9));
		((LinearLayout) findViewById(R.id.layout_checkbox_verify)).setOnClickListener(verifyToggleListener);

		searchByTelImage = (ImageView) findViewById(R.id.setting_is_search_me_by_tel_imageview);
		searchByTelImage.setOnClickListener(tagClickListener);
		searchByTelImage.setTag(Integer.valueOf(10));
		((LinearLayout) findViewById(R.id.layout_checkbox_search)).setOnClickListener(searchToggleListener);

		changeIdText = (TextView) findViewById(R.id.setting_changeId_textView);
		changeIdText.setOnClickListener(tagClickListener);
		changeIdText.setTag(Integer.valueOf(5));
		alterPasswordText = (TextView) findViewById(R.id.alter_log_in_password_textView);
		alterPasswordText.setOnClickListener(tagClickListener);
		alterPasswordText.setTag(Integer.valueOf(0));
		changeTeamText = (TextView) findViewById(R.id.setting_changeTeam_textView);
		// Team change and logout bypass tagClickListener and open confirm dialogs through
		// doChangeTeam and doLogout.
		changeTeamText.setOnClickListener(this::doChangeTeam);
		changeTeamText.setTag(Integer.valueOf(5));
		logoutText = (TextView) findViewById(R.id.setting_logout_textview);
		logoutText.setOnClickListener(this::doLogout);
		logoutText.setTag(Integer.valueOf(6));
		findViewById(R.id.setting_clear_textview).setOnClickListener(tagClickListener);
		findViewById(R.id.setting_about_textview).setOnClickListener(tagClickListener);
		personalInfoLayout = (LinearLayout) findViewById(R.id.layout_setting_personal_info);
		personalInfoLayout.setOnClickListener(tagClickListener);
		personalInfoLayout.setTag(Integer.valueOf(7));
		// The static field is assigned before refreshAvatar, so the head image loads into the
		// fresh view.
		avatarImage = (ImageView) findViewById(R.id.example_row_iv_image);
		refreshAvatar();
	}

	private void loadOrganizations() {
		// The reply to the current-user query is handled by SysUserStatusCallback, which is given
		// this activity.
		UserApi.getInstance(activity).queryCurrentUser("", new SysUserStatusCallback(this));
	}

	/**
	 * Logs out through AppUtils, removes the saved userInfo entry, clears the cached menu and user
	 * in MainApplication, then stops the message service.
	 */
	final void logout() {
		AppUtils.logout(this);
    	SharedPreferences sp= getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor= sp.edit();
    	editor.remove("userInfo");
    	// commit writes synchronously, so the entry is removed before the following steps run.
    	editor.commit();
    	MainApplication.leftMenu= null;
    	MainApplication.userInfo= null;
		AppUtils.stopMessageService(this);
	}

	public void doChangeTeam(View v) {
		DialogHelper.showConfirmDialog(this, "操作提醒", "确定重新选择团队？", new TeamCheckConfirmListener(this));
	}

	public void doLogout(View v) {
		DialogHelper.showConfirmDialog(this, "操作提醒", "确定注销MIUX？", new LogoutConfirmListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Must come before initViews, which passes activity to AppSettings.isPushInfo, and before
		// loadOrganizations.
		activity = SettingActivity.this;
		chatDbService = new ChatMsgService(activity);
		// This receiver stays in use until onDestroy calls unregister on it.
		userInfoReceiver = new SettingRefreshReceiver(this, this, new IntentFilter("com.quamefen.userinfo.change"));
		initViews();
		loadOrganizations();
	}

	@Override
	public void onDestroy() {
		// Guards the case where onCreate never got as far as creating the receiver.
		if (userInfoReceiver != null) {
			userInfoReceiver.unregister();
		}
		super.onDestroy();
	}

	public void showTeamListDialog(View view) {
		// Each call builds a new dialog that replaces teamDialog, plus a new adapter over the
		// shared organizations list.
		teamDialog = new Dialog(this, R.style.Rounddialog);
		teamDialog.setCanceledOnTouchOutside(true);
		teamDialog.setContentView(R.layout.activity_main_changeteam);

		ListView listView = (ListView) teamDialog.findViewById(R.id.listview_main_change);
		TextView textCreatTeam = (TextView) teamDialog.findViewById(R.id.text_creatteam);
		TextView noTeam = (TextView) teamDialog.findViewById(R.id.textview_noteam);

		teamDialog.show();

		textCreatTeam.setOnClickListener(new CreateTeamClickListener(this));
		
		// The team query is given the no-team label and the list view, so its callback can update
		// both.
		new TeamApi().checkAccount(this, "团队数据获取中，请稍等......", new OrganizationListCallback(this, noTeam, listView));
		teamAdapter = new ChangeTeamAdapter(this, organizations);
		listView.setAdapter(teamAdapter);
		teamAdapter.notifyDataSetChanged();

		// Taps on teams are handled by OrganizationItemClickListener, which is given this
		// activity.
		listView.setOnItemClickListener(new OrganizationItemClickListener(this));
	}

}

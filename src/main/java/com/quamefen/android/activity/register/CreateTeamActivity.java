/*
 * Builds a new team: the user names it, adds member rows by hand or from the device contacts
 * picker, and submits the name and members to the server. Each member row is an inflated view
 * inside userLayout whose tag is a UserInfo, and userInfoList mirrors those rows in order.
 * collectUserInfos rebuilds that list from the rows' text fields, so typed edits are only read
 * when submitting or merging picked contacts. Row numbers are 1-based list positions, renumbered
 * after a deletion. Back navigation asks for confirmation once anything has been entered.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.DialogHelper;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;
import com.quamefen.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建团队页面
 */
public class CreateTeamActivity extends BaseActivity {

	private LinearLayout userLayout;

	Button nextButton;// 下一步按钮

	EditText teamNameEdit;// 团队名称

	ImageView teamNameClearIcon;// 清除团队名称按钮

	private PopupWindow userPopupWindow;// 弹出框

	private TextView addUserTextView;// 添加团队成员按钮文本

	private TextView hint1TextView;// 新增团队成员按钮提示1文本框

	private TextView hint2TextView;// 新增团队成员按钮提示2文本框
	/**
	 * Kept in the same order as userLayout's child rows; a list index plus one is the row number
	 * shown to the user.
	 */
	private List<UserInfo> userInfoList = new ArrayList<UserInfo>();// 团队成员列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);

		TextView label = (TextView) findViewById(R.id.team_tip);

		// The teamsize extra picks the alternate tip text here and, in onBackPressed, makes back
		// simply close the page instead of returning to login.
		if (getIntent().hasExtra("teamsize")){
			label.setText(getString(R.string.creat_team_tip1, MainApplication
					.loadUserInfo() != null ? MainApplication.loadUserInfo()
					.getShortCname() : ""));
		} else {
			label.setText(getString(R.string.creat_team_tip, MainApplication
					.loadUserInfo() != null ? MainApplication.loadUserInfo()
					.getShortCname() : ""));
		}
		userLayout = (LinearLayout) findViewById(R.id.user_layout);

		nextButton = (Button) findViewById(R.id.btn_next);

		teamNameEdit = (EditText) findViewById(R.id.team_name);

		teamNameClearIcon = (ImageView) findViewById(R.id.image_teamname);

		teamNameClearIcon.setOnClickListener(new ClearTeamNameListener(this));

		teamNameEdit.setFilters(new InputFilter[] { AppUtils.createLengthFilter(20, false)});

		teamNameEdit.addTextChangedListener(new TeamNameWatcher(this));

		addUserTextView = (TextView) findViewById(R.id.add_text);
		// 给添加团队成员按钮设置下划线
		addUserTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		addUserTextView.getPaint().setAntiAlias(true);

		hint1TextView = (TextView) findViewById(R.id.textview_hint1);
		hint2TextView = (TextView) findViewById(R.id.textview_hint2);
		
	}

	/**
	 * Discards the old UserInfo objects and builds fresh ones from each row, re-tagging each row
	 * so doDeleteUser can still find its object in the list. Name and mobile come from children 0
	 * and 2 of the first child of item_content, so the row layout must keep that structure.
	 */
	private void collectUserInfos() {

		userInfoList.clear();

		for (int i = 0; i < userLayout.getChildCount(); i++) {
			UserInfo userInfo = new UserInfo();
			LinearLayout userLayout = (LinearLayout) this.userLayout
					.getChildAt(i);
			userLayout.setTag(userInfo);

			LinearLayout contentLayout = (LinearLayout) userLayout
					.findViewById(R.id.item_content);

			userInfo.setCname(((EditText) ((LinearLayout) contentLayout
					.getChildAt(0)).getChildAt(0)).getText().toString());

			userInfo.setAccount(((EditText) ((LinearLayout) contentLayout
					.getChildAt(0)).getChildAt(2)).getText().toString());

			userInfoList.add(userInfo);
		}
	}

	/**
	 * 添加团队成员
	 * 
	 * @param view
	 */
	public void doAdd(View view) {
		doAddContact(view);
	}

	/**
	 * 从本地通信录中选择
	 * 
	 * @param view
	 */
	public void doAddContact(View view) {
		if (userPopupWindow != null && userPopupWindow.isShowing()) {
			userPopupWindow.dismiss();
		}
		Intent intent = new Intent(this, SelectLocalContactActivity.class);
		startActivityForResult(intent, 1234);
	}

	/**
	 * 后退
	 * 
	 * @param view
	 */
	public void doBackTeam(View view) {
		onBackPressed();
	}

	/** 
	 * 删除用户
	 * @param view
	 */
	public void doDeleteUser(View view) {

		// The clicked delete view sits two levels below the row, so its grandparent is the row to
		// remove. The row's tag is the UserInfo set when the row was added or last collected.
		View parent = (View) view.getParent();

		if (parent == null) {
			return;
		}

		LinearLayout userLayout = (LinearLayout) parent.getParent();

		if (userLayout == null) {
			return;
		}

		UserInfo userInfo = (UserInfo) userLayout.getTag();

		int userIndex = userInfoList.indexOf(userInfo);

		this.userLayout.removeView(userLayout);

		// If the tag is not in the list (index -1), the row is still removed but no renumbering is
		// done.
		if (userIndex >= 0) {

			userInfoList.remove(userInfo);

			// Rows after the removed one move up a slot. For example, deleting row 2 of 4 relabels
			// the old rows 3 and 4 as 2 and 3.
			for (int i = userIndex; i < this.userLayout.getChildCount(); i++) {
				LinearLayout lay = (LinearLayout) this.userLayout.getChildAt(i);

				TextView numberTextView = (TextView) lay
						.findViewById(R.id.item_number);

				numberTextView.setText(i + 1 + "");

			}
		}

		// With no rows left, the add prompt and hints go back to their empty-state wording.
		if (this.userLayout.getChildCount() == 0) {
			addUserTextView.setText("现在就添加成员");
			hint1TextView.setVisibility(View.VISIBLE);
			hint2TextView.setVisibility(View.GONE);
		}

	}

	/**
	 * 完成按钮
	 * 
	 * @param view
	 */
	public void doFinish(View view) {
		// Name checks run in order and stop at the first failure: blank, then length between 2 and
		// 40 by AppUtils' rule, then the literal text "null".
		if (EmptyUtils.isBlank(teamNameEdit.getText().toString())) {
			AppUtils.showToast(this, "请输入团队名称");
			return;
		}

		if(!AppUtils.isLengthInRange(teamNameEdit.getText().toString(), 2, 40)){
			AppUtils.showToast(this, "团队名称太短");
			return;
		}
		
		if(teamNameEdit.getText().toString().equals("null")){
			AppUtils.showToast(this, "特殊字符，请重新输入");
			return;
		}

		// Re-reads every row so edits typed since the last collect are included.
		collectUserInfos();

		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();

		List<UserInfo> wrongInfos = new ArrayList<UserInfo>();

		for (UserInfo userInfo : userInfoList) {

			// A row with both fields blank is neither sent nor reported.
			if (EmptyUtils.isBlank(userInfo.getCname())
					&& EmptyUtils.isBlank(userInfo.getAccount()))
				continue;

			Map<String, Object> user = new HashMap<String, Object>();

			user.put("cname", userInfo.getCname());

			user.put("account", userInfo.getAccount());

			users.add(user);

			// A row with any content is added to users but also flagged if its mobile fails
			// isValidPhone or its name is blank or "null". Any flagged row stops the whole
			// submission.
			if ((!AppUtils.isValidPhone(userInfo.getAccount()))
					|| EmptyUtils.isBlank(userInfo.getCname())||userInfo.getCname().equals("null")) {
				wrongInfos.add(userInfo);
			}
		}

		if (EmptyUtils.isCollectionNotEmpty(wrongInfos)) {

			String text = "请检查第";

			// Row numbers are list positions plus one, joined with 、. The trailing separator is
			// cut before the suffix, so flagged rows 1 and 3 give 请检查第1、3行数据.
			for (UserInfo u : wrongInfos) {
				text = text + (userInfoList.indexOf(u) + 1) + "、";
			}

			text = text.substring(0, text.length() - 1)
					+ "行数据";

			AppUtils.showToast(this, text);

			return;
		}

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		params.put("tj_orgCname", teamNameEdit
				.getText().toString());

		params.put("sid", MainApplication.loadUserInfo().getSid());

		// Members go to the server as one JSON string of cname/account maps, not as separate
		// parameters.
		params.put("usersJson", JsonUtils.toJson(users));

		HttpUtils.request(this, "createOrgSubmit.action",
				"团队创建中，请稍等.....", params, new CreateTeamCallback(
						this));

	}
	/**
	 * 帮助
	 * 
	 * @param view
	 */
	public void doHelp(View view) {

		Intent intent = new Intent(this, RegisterHelpPage.class);
		startActivity(intent);

	}

	/**
	 * 添加一行
	 * 
	 * @param view
	 */
	public void doUserline(View view) {

		// Adds an empty row. Its UserInfo is appended first, so the displayed number equals the
		// new list size; for example, the third row shows 3.
		if (userPopupWindow != null && userPopupWindow.isShowing()) {
			userPopupWindow.dismiss();
		}

		UserInfo userInfo = new UserInfo();

		userInfoList.add(userInfo);

		View userView = LayoutInflater.from(this).inflate(
				R.layout.create_team_user_item, null);

		TextView numberTextView = (TextView) userView
				.findViewById(R.id.item_number);
		EditText hintEdit = (EditText) userView.findViewById(R.id.team_user_cname);
		// Member names get the same length filter (16, true) as rows added from contacts.
		hintEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(16, true)});

		numberTextView.setText((userInfoList.size()) + "");

		userLayout.addView(userView);

		userView.setTag(userInfo);

		addUserTextView.setText("继续添加");
		hint1TextView.setVisibility(View.GONE);
		hint2TextView.setVisibility(View.VISIBLE);

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 1234 matches the request code used in doAddContact. The picker returns a serializable
		// TeamContacts list under the data extra.
		if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
			List<TeamContacts> contacts = (List<TeamContacts>) data
					.getSerializableExtra("data");

			if (contacts == null)
				return;

			// Rows are collected first so the duplicate check below also sees numbers the user
			// typed by hand.
			collectUserInfos();

			// Keyed by account. A contact whose telephone already appears, in an existing row or
			// earlier in this result, is skipped, so each number is added at most once.
			Map<String, UserInfo> mobileMap = new HashMap<String, UserInfo>();

			for (UserInfo userInfo : userInfoList) {
				mobileMap.put(userInfo.getAccount(), userInfo);
			}

			for (TeamContacts user : contacts) {

				if (mobileMap.containsKey(user.getTelephone()))
					continue;

				UserInfo userInfo = new UserInfo();

				userInfo.setAccount(user.getTelephone());
				userInfo.setCname(user.getCname());

				userInfoList.add(userInfo);

				mobileMap.put(userInfo.getAccount(), userInfo);

				View userView = LayoutInflater.from(this).inflate(
						R.layout.create_team_user_item, null);

				TextView numberTextView = (TextView) userView
						.findViewById(R.id.item_number);

				numberTextView.setText((userInfoList.size()) + "");

				EditText cnameEdit = (EditText) userView
						.findViewById(R.id.team_user_cname);
				cnameEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(16, true)});
				cnameEdit.setText(user.getCname());

				EditText accountEdit = (EditText) userView
						.findViewById(R.id.team_user_mobile);
				accountEdit.setText(user.getTelephone());

				userLayout.addView(userView);

				userView.setTag(userInfo);

			}
			// The continue-adding wording is set even when every picked contact was skipped as a
			// duplicate.
			addUserTextView.setText("继续添加");
			hint1TextView.setVisibility(View.GONE);
			hint2TextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {

		// Any entered data triggers the confirm dialog, meaning a non-blank name or at least one
		// row, even an empty one. NavigationCallback handles the user's answer.
		if ((!EmptyUtils.isBlank(teamNameEdit.getText().toString()))
				|| !EmptyUtils.isCollectionEmpty(userInfoList)) {
			DialogHelper.showConfirmDialog(this, "", "返回将丢失已录入的信息，确定返回上一步吗？",
					new NavigationCallback(this));
			return;
		}

		// With nothing entered, a page opened with teamsize just closes; otherwise the login
		// screen is started and this page finished.
		if (getIntent().hasExtra("teamsize")) {
			finish();
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}
}

/*
 * Lets a signed-in user name a new team and set a nickname, then submits both with the session id.
 * Both fields are trimmed before the blank check and before sending, so surrounding spaces never
 * reach the server. The help text opens through a package listener, and the server reply goes to
 * RegisterTeamCallback.
 */
package com.quamefen.android.activity.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

/**
 * 创建用户昵称和团队名称
 * 
 */
public class RegisterCreateTeamActivity extends Activity  {
	// 注册帮助
	private TextView helpTextView;
	// 创建团队输入框
	EditText teamNameEdit;
	// 昵称输入框
	EditText nicknameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_create_team);
		initViews();
	}

	/** 界面控件初始化, 监听其事件 */
	private void initViews() {
		helpTextView = (TextView) findViewById(R.id.textview_register_help);
		teamNameEdit = (EditText) findViewById(R.id.edittext_create_team);
		// Team name and nickname both pass 16 to the length filter; only the boolean flag differs.
		teamNameEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(16, false)});
		nicknameEdit = (EditText) findViewById(R.id.edittext_nickname);
		nicknameEdit.setFilters(new InputFilter[]{AppUtils.createLengthFilter(16, true)});

		if (MainApplication.userInfo != null) {
			EmptyUtils.isNotBlank(MainApplication.userInfo.getShortCname())
			.booleanValue();
		}
		helpTextView.setOnClickListener(new TeamHelpClickListener(this));
	}

	/** 保存 */
	public void doSave(View view) {
		// Either field being blank after trimming stops the save with one combined message.
		if ((EmptyUtils.isBlank(teamNameEdit.getText().toString().trim())
				|| EmptyUtils.isBlank(nicknameEdit.getText().toString().trim()))) {
			AppUtils.showToast(this, "请填写团队名称、用户昵称");
			return;
		}

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sid", MainApplication.loadUserInfo().getSid());
		params.put("tj_orgCname", teamNameEdit.getText().toString().trim());
		params.put("tj_shortCname", nicknameEdit.getText().toString().trim());
		HttpUtils.request(this, "createOrgMobile.action", "团队创建中，请稍等.....",
				params, new RegisterTeamCallback(this));
	}
}

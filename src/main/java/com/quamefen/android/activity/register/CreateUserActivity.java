/*
 * Registration step that collects a nickname and a password entered twice, validates them, and
 * submits them with the user name passed in the launching intent. Helper listeners in the same
 * package clear the nickname, watch the nickname and password fields, and start validation from
 * the next button. The package-visible fields and flags are what those helpers can reach.
 */
package com.quamefen.android.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.activity.login.LoginActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

/**
 * 创建用户页面，录入昵称和密码
 * 
 */
public class CreateUserActivity extends BaseActivity {

	// 昵称文本框
	EditText nicknameEdit;
	// 密码文本框
	private EditText passwordEdit;
	// 确认密码文本框
	private EditText confirmPasswordEdit;
	// 昵称图标
	ImageView nicknameIcon;
	// 密码图标
	private ImageView passwordIcon;
	// 提交按钮
	Button nextButton;
	// 昵称验证
	boolean nicknameChecked = false;
	// 密码验证
	boolean passwordChecked = false;
	// 确认密码验证
	boolean confirmChecked = false;
	// 用户名
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_user);
		preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);// 与登录页同一存储

		// getStringExtra yields null when the launching intent lacks userName, and that value is
		// sent as tj_username.
		userName = this.getIntent().getStringExtra("userName");

		nextButton = (Button) findViewById(R.id.btn_next);

		nicknameEdit = (EditText) findViewById(R.id.nickname);

		nicknameIcon = (ImageView) findViewById(R.id.image_nickname);

		nicknameIcon.setOnClickListener(new ClearTextListener(this));// 设置昵称图标的清空监听

		nicknameEdit.setFilters(new InputFilter[] { AppUtils.createLengthFilter(16, true)});

		nicknameEdit.addTextChangedListener(new AccountNameWatcher(this));

		passwordEdit = (EditText) findViewById(R.id.mypwd);

		passwordEdit.addTextChangedListener(new PasswordWatcher(this));

		passwordIcon = (ImageView) findViewById(R.id.image_password);

		
		AppUtils.bindPasswordToggle(this, passwordEdit,
				passwordIcon, false);

		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_pwd);

		nextButton.setOnClickListener(new SubmitClickListener(this));// 设置提交按钮监听事件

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

	public void doBack(View view) {
		onBackPressed();
	}

	

	/**
	 * 提交之前，对录入昵称与密码进行验证
	 */
	final void validateAndRegister() {
		// Checks stop at the first failure, so only one toast shows. The order is: blank nickname,
		// literal "null", the password rule from isValidPassword (6 to 16 per the message), then a
		// mismatch with the confirm field.
		if (EmptyUtils.isBlank(nicknameEdit.getText().toString())) {
			AppUtils.showToast(this, "请输入您的昵称");
			return;
		}
		
		if(nicknameEdit.getText().toString().equals("null")){
			AppUtils.showToast(this, "特殊字符，请重新输入");
			return;
		}
		
		if (!AppUtils.isValidPassword(passwordEdit.getText().toString())) {
			AppUtils.showToast(this, "请输入您的登录密码，密码长度为6到16位");
			return;
		}

		if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
			AppUtils.showToast(this, "两次输入的密码不一致，请重新输入");
			return;
		}

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		// Nickname and password are sent untrimmed, exactly as typed.
		params.put("tj_shortCname", nicknameEdit.getText().toString());

		params.put("tj_username", userName);

		params.put("tj_password", passwordEdit.getText().toString());

		// The confirm password field is compared with the password above.
		HttpUtils.request(this, "chooiceTeamBeforeWeb.action", "正在注册中，请稍等......",
				params, new RegisterUserCallback(this));

	}

	/** 返回按钮作用 */
	@Override
	public void onBackPressed() {
		// Back always starts the login screen and finishes this page, dropping any input without
		// asking.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
}

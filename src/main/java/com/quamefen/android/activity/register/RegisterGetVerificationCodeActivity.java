/*
 * Registration step where the user enters a mobile number, requests an SMS code, and submits the
 * code for checking. Tapping the phone layout requests a code and tapping next verifies it; both
 * need a valid number first. A 60-second countdown and package watchers manage the code UI. An SMS
 * receiver is created in onCreate and unregistered in onDestroy. The phone field is prefilled from
 * the login preferences when a user name is stored there.
 */
package com.quamefen.android.activity.register;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.HttpUtils;

/**
 * 注册，输入手机号和验证码
 * 
 */
public class RegisterGetVerificationCodeActivity extends BaseActivity implements View.OnClickListener{

	// 注册帮助
	private TextView helpTextView;

	// 验证码输入条
	LinearLayout codeLayout;

	// 获取验证码点击区域
	LinearLayout phoneLayout;

	/**
	 * Set to this in onCreate so helper classes can use it as a Context.
	 */
	Context context;

	// 手机号输入框
	EditText phoneEdit;
	// 验证码输入框
	EditText codeEdit;

	// 获取验证码按钮
	Button getCodeButton;

	// 下一步按钮
	Button nextButton;

	// 60s倒计时器
	CodeCountDownTimer countDownTimer;


	// 短信接收广播
	private ChangeReceiverHub smsReceiver;

	// 验证码输入监听
	TextWatcher codeTextWatcher = new PhoneInputWatcher(this);

	Runnable countDownRunnable = new FadeInRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_getcode);
		preferences = getSharedPreferences("loginInfo",
				MODE_PRIVATE);// 登录存储
		context=this;
		initViews();
		AppUtils.stopMessageService(this);

		IntentFilter filter = new IntentFilter();
		// 短信接受监听
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The receiver is given the SMS_RECEIVED filter; handling of incoming messages lives in
		// SmsCodeReceiver.
		smsReceiver = new SmsCodeReceiver(this,this,filter);
		
	}

	/** 界面控件初始化, 监听其事件 */
	private void initViews() {
		phoneLayout = (LinearLayout) findViewById(R.id.linearLayout1);

		// 60000 ms in total with a tick every 1000 ms, which is 60 ticks.
		countDownTimer = new CodeCountDownTimer(this,
				60000L, 1000L);

		phoneEdit = (EditText) findViewById(R.id.edittext_phonenum);

		if (preferences.contains("userName"))
			phoneEdit.setText(preferences.getString("userName", ""));

		phoneEdit.addTextChangedListener(new PhoneLengthWatcher(this));
		helpTextView = (TextView) findViewById(R.id.textview_register_help);
		codeLayout = (LinearLayout) findViewById(R.id.linearlayout_number_code);
		codeEdit = (EditText) findViewById(R.id.edittext_code);
		codeEdit.addTextChangedListener(codeTextWatcher);
		getCodeButton = (Button) findViewById(R.id.button_get_verificationcode);

		nextButton = (Button) findViewById(R.id.button_next);
		nextButton.setOnClickListener(this);
		
		phoneLayout.setOnClickListener(this);
		helpTextView.setOnClickListener(new VerifyHelpClickListener(this));
	}



	@Override
	public void onClick(View view) {
		// The check runs before the switch, so an invalid number blocks both sending and
		// verifying.
		if (!AppUtils.isValidPhone(phoneEdit.getText().toString().trim())) {
			AppUtils.showToast(this, "请输入正确的手机号码");
			return;
		}

		switch (view.getId()) {
		case R.id.button_next:
			// Any running countdown is cancelled as soon as verification starts, before the server
			// answers.
			countDownTimer.cancel();
			verifyCode();
			break;
		case R.id.linearLayout1:
			sendVerificationCode();
			break;
		}
	}

	/** 校验验证码 */
	private void verifyCode() {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

		// The code is checked against the trimmed number, the same form used when the code was
		// requested.
		params.put("tj_username", phoneEdit.getText().toString().trim());
		params.put("tj_code", codeEdit.getText().toString().trim());

		HttpUtils.request(this, "checkCodeMobile.action", "正在验证中，请稍等......",
				params, new VerifyCodeCallback(this));

	}

	/**
	 * 发送短信验证
	 */
	private void sendVerificationCode() {

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("tj_username", phoneEdit.getText().toString().trim());

		HttpUtils.request(this, "sendSmsMobile.action", "短信验证获取中，请稍等......",
				params, new SendCodeCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Paired with the receiver created in onCreate; it runs before super.onDestroy.
		smsReceiver.unregister();
		super.onDestroy();
	}

}

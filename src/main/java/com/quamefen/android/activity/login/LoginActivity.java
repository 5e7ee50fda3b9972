/*
 * Lets the user sign in with a phone number and either a password or an SMS code, showing one of
 * two input layouts at a time. The tag on loginModeText records which layout is visible ("1" for
 * password, "2" for code), and onClick's login_change branch flips it while carrying the phone
 * number across. Both login buttons validate input, build RequestParams and pass them to
 * requestLogin. That method hands LoginCallback this activity and a loginType of 2 for password or
 * 1 for code; the callback writes the preferences opened in onCreate and can call onClick to
 * switch layouts. An SmsReceiver created in onCreate and unregistered in onDestroy fills the code
 * field from incoming messages.
 */
package com.quamefen.android.activity.login;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.activity.BaseActivity;
import com.quamefen.android.receiver.ChangeReceiverHub;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.HttpUtils;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    TextView loginModeText;
    ImageView usernameIcon, captchaUsernameIcon;
    EditText usernameInput, captchaUsernameInput, captchaInput;
    Button captchaLoginButton, captchaButton, loginButton;
    boolean loginPending = false;
    CodeCountDownTimer smsCountDownTimer;
    boolean smsSending = false;
    private EditText passwordInput;
    /**
     * Built in onCreate with an SMS_RECEIVED filter and released through unregister() in
     * onDestroy.
     */
    private ChangeReceiverHub smsReceiver;

    /**
     * Both login modes post to the same checkCodeMobile.action endpoint. loginType only travels
     * into LoginCallback, which uses it to decide what to do when the server reports an
     * unregistered number; userName is what that callback passes on for registration.
     */
    private void requestLogin(RequestParams params, String userName, int loginType) {
        HttpUtils.request(this, "checkCodeMobile.action", "正在登录，请稍等......", params, new LoginCallback(this, loginType, userName));
    }

    /**
     * Sends the trimmed phone number from the code form to sendSmsMobile.action, and the reply
     * goes to SendCodeCallback rather than LoginCallback.
     */
    private void sendSmsCode() {
        RequestParams params = new RequestParams();
        params.put("tj_username", captchaUsernameInput.getText().toString().trim());
        HttpUtils.request(this, "sendSmsMobile.action", "短信验证获取，请稍等......", params, new SendCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The phone format is checked before the password, so an invalid number with an
                // empty password only produces the phone message.
                if (!AppUtils.isValidPhone(usernameInput.getText().toString())) {
                    AppUtils.showToast(this, "请输入正确的手机号");
                } else if (EmptyUtils.isBlank(passwordInput.getText().toString())) {
                    AppUtils.showToast(this, "请输入密码");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("tj_username", usernameInput.getText().toString());
                    // The literal "pwd" marks a password login, while the code branch below sends
                    // an empty loginType and tj_code instead of tj_password.
                    params.put("loginType", "pwd");
                    params.put("tj_password", passwordInput.getText().toString());
                    requestLogin(params, usernameInput.getText().toString(), 2);
                }
                break;

            case R.id.btn_captcha:
                // The button is restyled on every tap, before the request is made and whatever it
                // returns.
                captchaButton.setBackgroundResource(R.drawable.bg_button_bule_foucs);
                captchaButton.setTextColor(getResources().getColor(R.color.text_bule));
                sendSmsCode();
                break;
            case R.id.btn_captcha_login:
                if (!AppUtils.isValidPhone(captchaUsernameInput.getText().toString())) {
                    AppUtils.showToast(this, "请输入正确的手机号");
                } else if (EmptyUtils.isBlank(captchaInput.getText().toString())) {
                    AppUtils.showToast(this, "请输入验证码");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("tj_username", captchaUsernameInput.getText().toString());
                    params.put("loginType", "");
                    params.put("tj_code", captchaInput.getText().toString());
                    requestLogin(params, captchaUsernameInput.getText().toString(), 1);
                }
                break;
            case R.id.login_change:
                // The tag must be a numeric string or Integer.valueOf throws; any value other than
                // 1 falls to the else branch and shows the password layout.
                int type = Integer.valueOf(v.getTag().toString());
                if (type == 1) {
                    v.setTag("2");
                    loginModeText.setText("用密码登录");
                    findViewById(R.id.pwd_layout).setVisibility(View.GONE);
                    findViewById(R.id.captcha_layout).setVisibility(View.VISIBLE);
                    // Each switch into code mode starts with an empty code field, and each switch
                    // back to password mode clears the password.
                    captchaInput.setText("");

                    if (EmptyUtils.isNotBlank(usernameInput.getText().toString())) {
                        // The number is copied only when the source field is not blank, so a
                        // number already in the target field is kept when the source is empty; the
                        // cursor is then moved to the end.
                        captchaUsernameInput.setText(usernameInput.getText());
                        captchaUsernameInput.setSelection(captchaUsernameInput.getText().toString().length());
                        captchaUsernameIcon.setVisibility(View.VISIBLE);
                    }

                } else {
                    v.setTag("1");
                    loginModeText.setText("用验证码登录");
                    findViewById(R.id.pwd_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.captcha_layout).setVisibility(View.GONE);

                    if (EmptyUtils.isNotBlank(captchaUsernameInput.getText().toString())) {
                        usernameInput.setText(captchaUsernameInput.getText());
                        usernameInput.setSelection(usernameInput.getText().toString().length());
                    }
                    passwordInput.setText("");

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Made once per activity with 60000 and 1000 and this activity as owner; nothing in this
        // class starts it.
        this.smsCountDownTimer = new CodeCountDownTimer(this, 60000, 1000);

        AppUtils.stopMessageService(this);

        // 注册短信接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Passing this activity lets the receiver write an extracted code straight into
        // captchaInput.
        this.smsReceiver = new SmsReceiver(this, this, intentFilter);

        // This is the same "loginInfo" file that LoginCallback writes the account into after a
        // successful login, and the userName check below reads it.
        preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        loginModeText = (TextView) findViewById(R.id.login_change);
        loginModeText.getPaint().setAntiAlias(true);// 抗锯齿
        loginModeText.setOnClickListener(this);
        usernameIcon = (ImageView) findViewById(R.id.image_username);
        captchaUsernameIcon = (ImageView) findViewById(R.id.image_captcha_username);
        usernameIcon.setOnClickListener(new ClearAccountListener(this));
        captchaUsernameIcon.setOnClickListener(new ClearPasswordListener(this));
        usernameInput = (EditText) findViewById(R.id.username);
        usernameInput.addTextChangedListener(new AccountTextWatcher(this));
        passwordInput = (EditText) findViewById(R.id.pwd);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        captchaUsernameInput = (EditText) findViewById(R.id.captcha_username);
        captchaUsernameInput.addTextChangedListener(new VerifyCodeTextWatcher(this));
        captchaInput = (EditText) findViewById(R.id.captcha);
        captchaInput.addTextChangedListener(new CodeInputTextWatcher(this));
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        captchaButton = (Button) findViewById(R.id.btn_captcha);
        captchaButton.setOnClickListener(this);
        captchaLoginButton = (Button) findViewById(R.id.btn_captcha_login);
        captchaLoginButton.setOnClickListener(this);
        Button helpButton = (Button) findViewById(R.id.button_login_help);
        helpButton.setOnClickListener(new OpenRegisterHelpListener(this));

        // 有保存的用户名则填入，否则切换到验证码登录
        if (preferences.contains("userName")) {
            usernameInput.setText(preferences.getString("userName", ""));
            usernameInput.setSelection(usernameInput.getText().toString().length());
        } else {
            loginModeText.performClick();
        }

        // A true "conflict" extra only adds a toast; the screen otherwise starts as usual.
        if (getIntent().getBooleanExtra("conflict", false)) {
            // 账号在别处登录
            AppUtils.showToast(this, "你帐号已在别处登录");
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the receiver created in onCreate and releases it on every destroy.
        smsReceiver.unregister();
        super.onDestroy();
    }
}

/*
 * Screen for changing the account phone number. One shared click listener serves both the
 * get-captcha and OK buttons. requestCaptcha asks the server for a verification code, and
 * changeAccount submits the new account with that code; each goes through HttpUtils with a
 * progress message and a callback bound to this activity. A countdown timer is created with the
 * views. A touch outside the focused EditText hides the soft keyboard.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.HttpUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingChangeIdActivity extends SwipeBackActivity {

    private Button okButton;
    EditText numberInput;
    EditText captchaInput;
    Button getCaptchaButton;
    VerifyCodeCountDownTimer countDownTimer;
    SettingChangeIdActivity activity;
    boolean enabled = true;
    View.OnClickListener defaultClickListener= new ChangeIdCloseListener(this);
    View.OnClickListener buttonClickListener= new ChangeIdClickListener(this);

    // Lets the listeners reach the private changeAccount
    static void doChangeAccount(SettingChangeIdActivity activity, String account, String code) {
        activity.changeAccount(account, code);
    }

    void changeAccount(String account, String code) {
        RequestParams params = new RequestParams();
        params.put("entity.account", account);
        params.put("code", code);
        // Passes the activity field, so onCreate must have set it before any request is made.
        HttpUtils.request(activity, "sys/User!changeAccount.action", "正在修改账号...", params,
                new AccountChangeCallback(this));
    }

    /**
     * Accepts exactly 11 characters: 1, then a second digit from 3, 4, 5, 7, 8 or 9, then nine
     * more digits. For example 13800000000 matches, while 12000000000 fails on its second digit;
     * matches() requires the whole string to fit.
     */
    public static boolean isValidPhone(String phone) {
        String check = "^(1[3|4|5|7|8|9][0-9])\\d{8}$";

        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(phone);
        return matcher.matches();
    }

    final void requestCaptcha(String account) {
        RequestParams params= new RequestParams();
        params.put("entity.account", account);
        HttpUtils.request(activity, "sys/User!getCodeByChengeAccount.action", "正在获取验证码...", params,
                new PhoneRegisterCallback(this));
    }

    private void initViews() {
        getCaptchaButton = (Button) findViewById(R.id.changeid_getchptcha);
        okButton = (Button) findViewById(R.id.changeid_ok);
        captchaInput = (EditText) findViewById(R.id.changeid_chptcha);
        numberInput = (EditText) findViewById(R.id.changeid_number);
        getCaptchaButton.setOnClickListener(buttonClickListener);
        okButton.setOnClickListener(buttonClickListener);

        // 120000 ms in total, with a tick every 1000 ms, gives 120 one-second ticks.
        countDownTimer = new VerifyCodeCountDownTimer(this, 120000, 1000);
    }

    /**
     * Returns true only for an EditText touched outside its bounds in the window; a null view or
     * any other view gives false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v
                    .getWidth();
            // The bounds are strict: a field at left 0, top 100, 200 wide and 50 high counts as
            // touched only when 0 < x < 200 and 100 < y < 150, so an edge touch counts as outside.
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText事件
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here, because isTouchOutsideEditText returns true only for an
                // EditText.
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }

        // For other actions, the window gets the event first and onTouchEvent runs only if the
        // window did not consume it, without going through any superclass override.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_id);
        // Both request methods pass this field to HttpUtils, so it is set before the buttons are
        // wired.
        activity = SettingChangeIdActivity.this;

        initViews();

    }

}

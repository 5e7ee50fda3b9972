/*
 * Single-field editor for one personal or group text value. The caller passes a mode and the
 * current content as intent extras, and initView uses the mode to choose the title, length filter
 * and input type. Landline mode also shows an area-code field and splits the content between both
 * fields at the first hyphen. Text changes, the clear icon and the title bar go to listener
 * classes built with this activity. The soft keyboard is hidden whenever the activity pauses.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.widget.HeadTitleView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingPersonalInfoNameActivity extends SwipeBackActivity {
    /**
     * Public key string; this class itself never reads it.
     */
    public static String nameEditKey = "edt_name";
    Context mContext;
    EditText nameEditText;
    EditText telephoneEditText;
    ImageView deleteButton;
    /**
     * Set only for modes 6 (16) and 7 (120), the modes that install inputFilter. Every other mode
     * leaves it at 0.
     */
    int maxLength;
    boolean ready = false;
    private String title = "";
    /**
     * Mode taken from the EXTRA_TYPE extra. Modes 1 to 4, 6 and 7 are configured; any other value
     * keeps the default field setup with an empty title.
     */
    int mode = 0;
    private InputMethodManager inputMethodManager;

    /**
     * This listener is not registered anywhere in this class; the delete icon below uses a
     * NameClearClickListener instead.
     */
    View.OnClickListener deleteClickListener = new NameSaveClickListener(this);
    TextWatcher textWatcher = new NameTextWatcher(this);

    /**
     * Installed only in modes 6 and 7, alongside maxLength.
     */
    InputFilter inputFilter = new NameLengthFilter(this);

    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or a CJK ideograph in
     * U+4E00 to U+9FA5, then trims. For example, 'Tom_ 李!' becomes 'Tom李'.
     */
    public static String filterInvalidChars(String name) {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return m.replaceAll("").trim();
    }

    /**
     * 判断Email 是否合法
     */
    public static boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    private void initView() {
        mContext = this;
        Intent intent = getIntent();
        nameEditText = (EditText) this.findViewById(R.id.edt_name);
        telephoneEditText = (EditText) this.findViewById(R.id.telephone_start_editText);
        // Falls back to 0 when the extra is missing, and no case below configures 0.
        mode = intent.getIntExtra(SettingPersonalInfoActivity.EXTRA_TYPE, 0);
        // Content must be non-null, because its length and hyphen position are read below.
        String content = intent.getStringExtra(SettingPersonalInfoActivity.EXTRA_CONTENT);
        HeadTitleView titleView = (HeadTitleView) findViewById(R.id.title);
        switch (mode) {
            case 1:// 昵称
                title = "昵称";
                // Nickname is limited to 16 characters by an AppUtils length filter.
                nameEditText.setFilters(new InputFilter[]{AppUtils.createLengthFilter(16, false)});
                break;
            case 2:// 个性签名
                title = "个性签名";
                nameEditText.setFilters(new InputFilter[]{AppUtils.createLengthFilter(64, true)});
                break;
            case 3:// 座机
                title = "座机";
                // The area-code field is shown only for the landline mode.
                telephoneEditText.setVisibility(View.VISIBLE);
                // The area code is limited to 4 characters and the number to 11, both with numeric
                // input.
                telephoneEditText.setFilters(new InputFilter[]{AppUtils.createLengthFilter(4, true)});
                telephoneEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                nameEditText.setHint("座机号");
                nameEditText.setFilters(new InputFilter[]{AppUtils.createLengthFilter(11, true)});
                nameEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:// 邮箱
                title = "邮箱";
                nameEditText.setFilters(new InputFilter[]{AppUtils.createLengthFilter(30, true)});
                nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 6:// 群组名称
                title = "修改群组名";
                nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                maxLength = 16;
                nameEditText.setFilters(new InputFilter[]{inputFilter});
                break;
            case 7:// 公告
                title = "修改公告";
                nameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
                // Announcements can span several lines, unlike the other modes.
                nameEditText.setSingleLine(false);
                maxLength = 120;
                nameEditText.setFilters(new InputFilter[]{inputFilter});
                break;
        }
        titleView.setOnHeadClickListener(new NameTitleBarListener(this));
        titleView.setHeadTitle(title);
        nameEditText.setText(content);

        // Landline content such as '010-12345678' is split at the first hyphen: '010' goes to the
        // area-code field, '12345678' to the number field, and the cursor goes after its 8
        // characters. Without a hyphen, or in any other mode, the whole content stays in
        // nameEditText with the cursor at its end.
        if (mode == 3 && content.indexOf("-") != -1) {
            telephoneEditText.setText(content.substring(0, content.indexOf("-")));
            nameEditText.setText(content.substring(content.indexOf("-") + 1, content.length()));
            nameEditText.requestFocus();
            nameEditText.setSelection(content.substring(content.indexOf("-") + 1, content.length()).length());//设置光标在最后
        } else {
            nameEditText.setSelection(content.length());//设置光标在最后
        }
        // The watcher is added after the initial setText calls, so loading the existing content
        // does not trigger it.
        nameEditText.addTextChangedListener(textWatcher);

        deleteButton = (ImageView) findViewById(R.id.imageView_personal_del);
        deleteButton.setOnClickListener(new NameClearClickListener(this));
        // Announcement mode hides the clear icon.
        if (mode == 7) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal_info_name);
        // initView looks views up by id, so the layout must be set first.
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard for nameEditText's window on every pause, but only if the input
        // method is active.
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(nameEditText
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

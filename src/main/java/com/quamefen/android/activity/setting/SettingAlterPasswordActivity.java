/*
 * Password change screen. It finds the old and new password inputs and caps both at 16 through
 * AppUtils length filters. It then wires the title bar to AlterPasswordClickListener, and the eye
 * icon to a visibility toggle for the new password.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.widget.HeadTitleView;

public class SettingAlterPasswordActivity extends SwipeBackActivity {
    private HeadTitleView titleView;
    EditText oldPasswordInput;
    EditText newPasswordInput;
    /**
     * Set to this activity in onCreate.
     */
    Context context;
    private ImageView showPasswordIcon;

    private void initViews() {
        titleView = (HeadTitleView) findViewById(R.id.alter_password_title);
        oldPasswordInput = (EditText) findViewById(R.id.old_password_editText);
        // Setting the filter array replaces any filters given in the layout.
        oldPasswordInput.setFilters(new InputFilter[] { AppUtils.createLengthFilter(16, false) });
        newPasswordInput = (EditText) findViewById(R.id.new_password_editText);
        newPasswordInput.setFilters(new InputFilter[] { AppUtils.createLengthFilter(16, false) });
        showPasswordIcon = (ImageView) findViewById(R.id.is_show_password_eye_imageView);
    }

    private void setListeners() {
        titleView.setOnHeadClickListener(new AlterPasswordClickListener(this));
        // Only the new password field gets the toggle; the old one keeps the input type from its
        // layout.
        AppUtils.bindPasswordToggle(this, newPasswordInput, showPasswordIcon, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_alter_password);
        context = SettingAlterPasswordActivity.this;
        // initViews must run first, because setListeners uses titleView, newPasswordInput and
        // showPasswordIcon.
        initViews();
        setListeners();
    }
}

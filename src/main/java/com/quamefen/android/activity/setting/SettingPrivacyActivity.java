/*
 * Privacy settings screen with two checkbox rows, whose initial states come from
 * AppSettings.isSsFlag and isYzFlag. Each checkbox and its surrounding row get separate listener
 * objects. These are created as field initializers with this activity when the object is
 * constructed, before onCreate runs. The title bar shows a back button wired to
 * PrivacyBackClickListener.
 */
package com.quamefen.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.views.TitleView;

public class SettingPrivacyActivity extends SwipeBackActivity {
    SettingPrivacyActivity activity;
    CheckBox searchCheckBox;
    CheckBox verifyCheckBox;
    View.OnClickListener backListener = new PrivacyBackClickListener(this);
    View.OnClickListener searchLayoutListener = new PrivacyRowClickListener(this);
    CompoundButton.OnCheckedChangeListener searchCheckedListener = new PrivacyFirstSwitchListener(this);
    View.OnClickListener verifyLayoutListener = new PrivacySecondRowClickListener(this);
    CompoundButton.OnCheckedChangeListener verifyCheckedListener = new PrivacySecondSwitchListener(this);

    private void initTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitleAndButtons("隐私设置", "", "",
                backListener, null, R.drawable.selector_button_title_back, 0);
        // Clears the title view's search and about buttons, so only the back button is active.
        titleView.setSearchButton((View.OnClickListener) null);
        titleView.setAboutButton(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy);
        // Must be assigned before the checkboxes read AppSettings through it.
        activity = this;
        initTitle();
        searchCheckBox = (CheckBox) findViewById(R.id.checkbox_search);
        // The saved state is applied before the listener is attached, so loading it does not fire
        // searchCheckedListener.
        searchCheckBox.setChecked(AppSettings.isSsFlag(activity));
        searchCheckBox.setOnCheckedChangeListener(searchCheckedListener);
        ((LinearLayout) this.findViewById(R.id.layout_checkbox_search)).setOnClickListener(searchLayoutListener);

        verifyCheckBox = (CheckBox) findViewById(R.id.checkbox_verify);
        // Same order as the search row: the state is set first, then the listener is attached.
        verifyCheckBox.setChecked(AppSettings.isYzFlag(activity));
        verifyCheckBox.setOnCheckedChangeListener(verifyCheckedListener);
        ((LinearLayout) this.findViewById(R.id.layout_checkbox_verify)).setOnClickListener(verifyLayoutListener);
    }
}

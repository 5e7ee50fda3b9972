/*
 * About screen. The check-version and help rows share clickListener, and onCreate creates the
 * AppUpdater kept in versionChecker after the views are wired.
 */
package com.quamefen.android.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.utils.AppUpdater;

public class SettingConcerningActivity extends SwipeBackActivity {

    private TextView helpText;
    private TextView checkVersionText;
    /**
     * Stays null until onCreate creates it, which happens after initViews.
     */
    AppUpdater versionChecker = null;
    boolean checked = false;

    View.OnClickListener defaultClickListener= new ConcerningBackListener(this);
    View.OnClickListener clickListener= new ConcerningClickListener(this);

    private void initViews() {
        checkVersionText = (TextView) findViewById(R.id.concerning_checkver);
        checkVersionText.setOnClickListener(clickListener);
        helpText = (TextView) findViewById(R.id.concerning_help);
        helpText.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_concerning);
        initViews();
        versionChecker= new AppUpdater(this);
    }

}

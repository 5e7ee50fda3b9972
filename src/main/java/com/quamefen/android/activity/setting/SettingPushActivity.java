/*
 * Push settings screen with a department list built from a fixed in-code list plus five option
 * text views. Only one option at a time shows the check drawable, and the chosen index is saved
 * through AppSettings.setPushItem and restored in onCreate. Option clicks go to
 * PushOptionClickListener, and the static selectTab gives listener classes a way to call
 * highlightTab.
 */
package com.quamefen.android.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.SettingPushAdapter;
import com.quamefen.android.entity.SettingPushDepartments;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.views.TitleView;

import java.util.ArrayList;

public class SettingPushActivity extends SwipeBackActivity {
    private SettingPushAdapter adapter;
    private ArrayList<SettingPushDepartments> departments;
    private ListView listView;
    private TextView currentTextView;
    private TextView setting1View;
    private TextView setting2View;
    private TextView setting3View;
    private TextView setting4View;
    private TextView setting5View;
    private Context mContext;


    /**
     * Walks the five ids in order, showing the check drawable on index positon and clearing it on
     * the others. For example, positon 2 marks tv_push_setting3 and saves 2. A value outside 0 to
     * 4 clears every mark and saves nothing.
     */
    void highlightTab(int positon) {
        int res[] = new int[]{
                R.id.tv_push_setting1,
                R.id.tv_push_setting2,
                R.id.tv_push_setting3,
                R.id.tv_push_setting4,
                R.id.tv_push_setting5};

        for (int i = 0; i < res.length; i++) {
            currentTextView = (TextView) findViewById(res[i]);
            if (positon == i) {
                AppSettings.setPushItem(SettingPushActivity.this, i);
                currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.push_setting_sure, 0);
            } else {
                currentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }

    }

    // Lets the listener classes of this package switch the selected tab
    static void selectTab(SettingPushActivity activity, int position) {
        activity.highlightTab(position);
    }

    /**
     * Both listeners are created at construction time with this activity.
     */
    View.OnClickListener tabClickListener = new PushOptionClickListener(this);

    View.OnClickListener backClickListener = new PushBackClickListener(this);

    private void initTitle() {
        // mContext is set here, so initTitle must run before initViews, which passes it to the
        // adapter.
        mContext = this;
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitleAndButtons("推送设定", "", "",
                backClickListener, null, R.drawable.selector_button_title_back, 0);
        titleView.setSearchButton((View.OnClickListener) null);
        titleView.setAboutButton(null);
    }

    private void initViews() {
        // Five fixed rows share one default icon; the boolean argument is true only for the second
        // and fourth rows.
        departments = new ArrayList<SettingPushDepartments>();
        SettingPushDepartments settingPushDepartments1 = new SettingPushDepartments(R.drawable.sur_default, "产品部", false);
        SettingPushDepartments settingPushDepartments2 = new SettingPushDepartments(R.drawable.sur_default, "市场部", true);
        SettingPushDepartments settingPushDepartments3 = new SettingPushDepartments(R.drawable.sur_default, "吃货组", false);
        SettingPushDepartments settingPushDepartments4 = new SettingPushDepartments(R.drawable.sur_default, "设计部", true);
        SettingPushDepartments settingPushDepartments5 = new SettingPushDepartments(R.drawable.sur_default, "XXX部", false);

        departments.add(settingPushDepartments1);
        departments.add(settingPushDepartments2);
        departments.add(settingPushDepartments3);
        departments.add(settingPushDepartments4);
        departments.add(settingPushDepartments5);

        adapter = new SettingPushAdapter(mContext, departments);

        listView = (ListView) findViewById(R.id.push_setting_listview);
        View v = getLayoutInflater().inflate(R.layout.activity_setting_push_header, null);
        // The header is added before setAdapter, which older ListView versions require, and it is
        // marked not selectable.
        listView.addHeaderView(v, null, false);
        listView.setAdapter(adapter);

        setting1View = (TextView) findViewById(R.id.tv_push_setting1);
        // Option tags run from 1 to 5 in view order, while highlightTab positions are 0-based.
        setting1View.setTag(1);
        setting1View.setOnClickListener(tabClickListener);

        setting2View = (TextView) findViewById(R.id.tv_push_setting2);
        setting2View.setTag(2);
        setting2View.setOnClickListener(tabClickListener);

        setting3View = (TextView) findViewById(R.id.tv_push_setting3);
        setting3View.setTag(3);
        setting3View.setOnClickListener(tabClickListener);

        setting4View = (TextView) findViewById(R.id.tv_push_setting4);
        setting4View.setTag(4);
        setting4View.setOnClickListener(tabClickListener);

        setting5View = (TextView) findViewById(R.id.tv_push_setting5);
        setting5View.setTag(5);
        setting5View.setOnClickListener(tabClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_push);
        initTitle();


        initViews();
        // Restores the saved choice once the option views exist.
        highlightTab(AppSettings.getPushItem(SettingPushActivity.this));
    }
}

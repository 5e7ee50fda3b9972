/*
 * Shows one icon full screen, chosen from the "sid" and "iconSize" extras, and closes the activity
 * on any touch the image does not consume.
 */
package com.quamefen.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

public class ShowIconActivity extends Activity {
    private ImageView iconView;
    private String sid = "";
    private String iconSize = "";

    private void initView() {
        iconView = (ImageView) findViewById(R.id.imageview_icon);
    }

    private void loadIcon() {
        // There are three cases. A sid of "1" shows icon_ad. Otherwise an iconSize of "0" shows
        // icon_common. Anything else loads the big photo for sid through AppUtils. For example,
        // sid "7" with iconSize "1" reaches loadBigPhoto.
        if (sid.equals("1")) {
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_ad));
        } else {
            if (EmptyUtils.isNotBlank(iconSize) && iconSize.equals("0")) {

                iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_common));
            } else
                AppUtils.loadBigPhoto(sid, iconView, MainApplication.loadUserInfo().getApp());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_icon);
        if (getIntent().hasExtra("sid")) {
            String s = getIntent().getStringExtra("sid");
            // iconSize is read only when a sid extra exists, and it may be null if its own extra
            // is missing.
            iconSize = getIntent().getStringExtra("iconSize");
            if (EmptyUtils.isNotBlank(s)) {
                sid = s;
            } else {
                // onBackPressed does not return from onCreate, so initView and loadIcon below
                // still run.
                onBackPressed();
            }
        }

        initView();
        loadIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

}

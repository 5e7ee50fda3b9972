/*
 * Keeps the main menu in step with app broadcasts by dispatching on the intent action. An online
 * event gives each status view in the activity an online or offline icon, and a user info change
 * rebinds the left menu header. A left menu update raises menuDataLoaded and reloads the menu.
 * Other actions are ignored.
 */
package com.quamefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 消息广播接收
 *
 */
public class StatusChangeReceiver extends BroadcastReceiver {
    final MainMenuActivity activity;

    public StatusChangeReceiver(MainMenuActivity current) {
        this.activity = current;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The online broadcast carries its user ids as one comma-separated string, so "5,9"
        // becomes the list [5, 9]. A blank value, or no status views, means nothing is redrawn.
        if (intent.getAction().equals("com.quamefen.im.online")) {
            String personnelsObj = intent.getStringExtra("ids");
            if (EmptyUtils.isNotBlank(personnelsObj) && EmptyUtils.isCollectionNotEmpty(activity.statusViews)) {
                List<String> onlineList = Arrays.asList(personnelsObj.split(","));
                for (View view : activity.statusViews) {
                    // Each status view's tag must be a UserInfo. A view shows as online only when
                    // its sid matches a listed id exactly as text, so " 9" with a leading space
                    // would not match "9".
                    UserInfo userInfo = (UserInfo) view.getTag();
                    if (view instanceof TextView && onlineList.contains(userInfo.getSid())) {
                        Drawable atDrawable = context.getResources().getDrawable(R.drawable.at);
                        // setCompoundDrawables draws with each drawable's own bounds, so each one
                        // is first sized to its minimum width and height; without bounds it would
                        // not show. The at icon sits on the left and the status icon on the right,
                        // with 10 px padding from the text.
                        atDrawable.setBounds(0, 0, atDrawable.getMinimumWidth(), atDrawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawablePadding(10);
                        Drawable statusDrawable = context.getResources().getDrawable(R.drawable.online);
                        statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(atDrawable, null, statusDrawable, null);
                    } else {
                        Drawable atDrawable = context.getResources().getDrawable(R.drawable.at);
                        atDrawable.setBounds(0, 0, atDrawable.getMinimumWidth(), atDrawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawablePadding(10);
                        Drawable statusDrawable = context.getResources().getDrawable(R.drawable.offline);
                        statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
                        ((TextView) view).setCompoundDrawables(atDrawable, null, statusDrawable, null);
                    }
                }
            }
        } else if (intent.getAction().equals("com.quamefen.userinfo.change")) {
            // The header is rebound only once the left menu exists.
            if (activity.leftMenu != null)
                activity.bindHeader(activity.leftMenu.getMenuView());
        } else if (intent.getAction().equals("com.quamefen.im.leftmenu.update")) {
            // The flag is raised before loadLeftMenu, in the same order SwitchTeamCallback uses;
            // LeftMenuResponseHandler clears it again when it parses a non-blank response.
            activity.menuDataLoaded = true;
            activity.loadLeftMenu();
        }
    }
}

/*
 * Handles MainActivity's broadcasts by action. A conversation change with a "data" extra may light
 * the about-me button, then vibrates, plays a sound chosen by extras and reloads the left menu.
 * The button lights for a message that passes the marker test or contains a highlight keyword. A
 * team-exit broadcast for the current organization logs the user out. Sync finish reloads the left
 * menu, team exchange reloads the right menu, and offline shows a dialog. Other actions are
 * ignored.
 */
package com.quamefen.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.db.service.ChatMsgService;
import com.quamefen.android.entity.ChatMsgEntity;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

import java.util.Iterator;
import java.util.List;

public class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    public MainActivityReceiver(MainActivity paramMainActivity) {
        this.mainActivity = paramMainActivity;
    }

    @Override
    public void onReceive(final Context paramContext, final Intent paramIntent) {
        // Actions are compared in turn, and each handled branch returns, so at most one branch
        // runs per broadcast.
        if (paramIntent.getAction().equals("com.quamefen.im.conversation.change")) {
            if (paramIntent != null && paramIntent.hasExtra("data")) {
                if (this.mainActivity.aboutMeButton != null) {
                    String str = this.mainActivity.aboutMeButton.getTag().toString();
                    // Messages are scanned only while the tag is blank or "0". Once it is "1", the
                    // scan is skipped until AboutMeClickListener resets the tag.
                    if ((EmptyUtils.isBlank(str)) || ("0".equals(str))) {
                        List localList = (List) paramIntent.getSerializableExtra("data");
                        // "highLight" holds keywords separated by ";". An empty setting gives one
                        // empty keyword, which is skipped below.
                        String[] arrayOfString = AppSettings.getStringValue(
                                paramContext, "highLight").split(";");
                        if (localList != null) {
                            Iterator localIterator = localList.iterator();
                            while (localIterator.hasNext()) {
                                ChatMsgEntity localChatMsgEntity = (ChatMsgEntity) localIterator
                                        .next();
                                if (!EmptyUtils.isBlank(localChatMsgEntity.getText())) {
                                    // Type 6 text is passed through replaceEmojiTags with the
                                    // marker "xxxxx" and the user's sid, and a result starting
                                    // with the marker lights the button. Messages of other types,
                                    // and type 6 messages that fail this test, fall through to the
                                    // keyword check.
                                    if ((Integer.valueOf(localChatMsgEntity.getType()).intValue() == 6)
                                            && (ChatMsgService.replaceEmojiTags(localChatMsgEntity.getText(), "xxxxx", MainApplication.loadUserInfo().getSid()).startsWith("xxxxx"))) {
                                        this.mainActivity.aboutMeButton.setImageDrawable(this.mainActivity.getResources().getDrawable(R.drawable.main_light));
                                        this.mainActivity.aboutMeButton.setTag("1");
                                        if (this.mainActivity.aboutMeUnreadIcon != null) {
                                            this.mainActivity.aboutMeUnreadIcon.setVisibility(View.VISIBLE);
                                        }
                                        // This break ends the whole message scan once the button
                                        // is lit by the marker test.
                                        break;
                                    } else if (EmptyUtils.isArrayNotEmpty(arrayOfString)) {
                                        // With a highLight value of "urgent;;report" and the text
                                        // "weekly report", the keywords are urgent, an empty one
                                        // and report. The empty one is skipped and "report"
                                        // matches. The break below ends only the keyword loop, so
                                        // later messages are still scanned and may set the same
                                        // state again.
                                        int i = arrayOfString.length;
                                        for (int j = 0; j < i; j++) {
                                            if (!arrayOfString[j].isEmpty() && localChatMsgEntity.getText().indexOf(arrayOfString[j]) >= 0) {
                                                this.mainActivity.aboutMeButton.setImageDrawable(this.mainActivity.getResources().getDrawable(R.drawable.main_light));
                                                this.mainActivity.aboutMeButton.setTag("1");
                                                if (this.mainActivity.aboutMeUnreadIcon != null) {
                                                    this.mainActivity.aboutMeUnreadIcon.setVisibility(View.VISIBLE);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ((Vibrator) paramContext.getSystemService("vibrator")).vibrate(new long[]{300L, 200L, 300L}, -1);
                // isAction takes precedence over flag, and if neither is true no sound plays. The
                // vibration pattern waits 300 ms, vibrates 200 ms, then pauses 300 ms, and -1
                // means it does not repeat. It runs for every broadcast with "data", whether or
                // not the button lit.
                if (paramIntent.getBooleanExtra("isAction", false)) {
                    AppUtils.playSound(paramContext, R.raw.tasknotify);
                } else if (paramIntent.getBooleanExtra("flag", false)) {
                    AppUtils.playSound(paramContext, R.raw.chatnotify);
                }
            }
            // The left menu is reloaded for every conversation-change broadcast, even one without
            // a "data" extra.
            this.mainActivity.initLeftMenu();
            return;
        }
        if (paramIntent.getAction().equals("com.quamefen.im.team.exit")) {
            // With no user loaded, a team-exit broadcast is ignored.
            if (MainApplication.loadUserInfo() == null) {
                return;
            }
            // The "organizationSid" extra must be present, since equals is called on it. Only
            // exiting the current organization logs the user out.
            if (paramIntent.getStringExtra("organizationSid").equals(MainApplication.loadUserInfo().getCurrentOrganization().getSid())) {
                AppUtils.showToast(paramContext, "您已退出该团队，请重新登录");
                AppUtils.logout(this.mainActivity);
            }
            return;
        }
        if (paramIntent.getAction().equals("com.quamefen.syncdata.finish")) {
            this.mainActivity.initLeftMenu();
            return;
        }
        if (paramIntent.getAction().equals("com.quamefen.exchange.team")) {
            this.mainActivity.initRightMenu();
            return;
        }
        if (paramIntent.getAction().equals("com.quamefen.im.offline")) {
            this.mainActivity.showOfflineDialog(paramIntent);
            return;
        }
    }
}

/*
 * Makes the participant text of the affair form tappable. A tap hides the keyboard and opens
 * ChatCardMianActivity for multi-selecting contacts, passing along the participants already
 * chosen. When drawn, the add-people label is coloured blue and any other text gray, and both are
 * underlined.
 */
package com.quamefen.android.activity.doingaffair;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.quamefen.android.R;
import com.quamefen.android.activity.contacts.ChatCardMianActivity;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行事详情参与人名称的可单击事件
 *
 */
public class PeopleLinkSpan extends ClickableSpan {

    final DoingAffairActivity activity;
    /**
     * Text the span covers; updateDrawState compares it with the add-people label to pick the
     * colour.
     */
    String text;
    Context context;

    public PeopleLinkSpan(DoingAffairActivity activity, String text, Context context) {
        super();
        this.activity = activity;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        List<UserInfo> userInfos = null;

        // personSid and personContent are parallel comma lists in which the i-th sid goes with the
        // i-th name, so "7,8" and "A,B" give users 7/A and 8/B. If either list is blank, no
        // preselection is sent.
        if (EmptyUtils.isNotBlank(activity.personContent) && EmptyUtils.isNotBlank(activity.personSid)) {
            String[] personSids = activity.personSid.split(",");
            String[] personNames = activity.personContent.split(",");
            userInfos = new ArrayList<UserInfo>();
            for (int i = 0; i < personSids.length; i++) {
                UserInfo userinfo = new UserInfo();
                userinfo.setSid(personSids[i]);
                // The names list needs at least as many entries as the sids; a shorter one throws
                // ArrayIndexOutOfBoundsException.
                userinfo.setCname(personNames[i]);
                userInfos.add(userinfo);
            }
        }

        // The keyboard is closed before the contact screen opens.
        if (EmptyUtils.isNotNull(DoingAffairActivity.inputMethodManager) && DoingAffairActivity.inputMethodManager.isActive()) {
            DoingAffairActivity.inputMethodManager.hideSoftInputFromWindow(DoingAffairActivity.jobNameEdit.getApplicationWindowToken(), 0);
        }

        intent.setClass(context, ChatCardMianActivity.class);
        intent.putExtra("isMutiCheck", true);
        intent.putExtra("isDisplayTeamUser", true);
        intent.putExtra("isDisplayFirend", true);
        if (EmptyUtils.isNotNull(userInfos)) {
            intent.putExtra("selectData", (Serializable) userInfos);
        }
        // Started from the activity rather than the context, so the result returns to
        // DoingAffairActivity under request code 4.
        activity.startActivityForResult(intent, 4);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only text equal to the add-people string resource gets the text_bule colour; any other
        // text is gray.
        if (text.equals(context.getResources().getString(R.string.doingaffair_icon_add_people))) {
            ds.setColor(context.getResources().getColor(R.color.text_bule));
        } else {
            ds.setColor(context.getResources().getColor(R.color.text_gray_bg));
        }
        ds.setFlags(TextPaint.UNDERLINE_TEXT_FLAG);
        ds.setAntiAlias(true);
    }
}

/*
 * Resets the add-affair form. It returns the activity to add mode, resets the list view and hides
 * the keyboard. It empties the name, date and participant fields and the stored participant names
 * and sids, then rebuilds the add-people link in the participant field.
 */
package com.quamefen.android.activity.doingaffair;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.quamefen.android.R;

/**
 * 重置添加事项的表单项
 *
 */
class ResetClickListener implements View.OnClickListener {

    final DoingAffairActivity activity;

    ResetClickListener(DoingAffairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // addMode is static on DoingAffairActivity, so this value is what any later read of it
        // sees.
        DoingAffairActivity.addMode = true;
        activity.missionListView.reset();
        DoingAffairActivity.hideKeyboard();
        DoingAffairActivity.jobNameEdit.setText("");
        activity.dateText.setText("");
        activity.sendPeopleText.setText("");
        activity.personContent = "";
        activity.personSid = "";
        activity.deletePeopleImage.setVisibility(View.GONE);
        // The participant field ends up holding only the link: the empty personContent plus a span
        // over the full label, made tappable by LinkMovementMethod.
        activity.addPeopleLabel = activity.getResources().getString(R.string.doingaffair_icon_add_people);
        SpannableString addPeopleText = new SpannableString(activity.addPeopleLabel);
        PeopleLinkSpan addPeopleSpan = new PeopleLinkSpan(activity, activity.addPeopleLabel, activity.activity);
        addPeopleText.setSpan(addPeopleSpan, 0, activity.addPeopleLabel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        activity.sendPeopleText.setText(activity.personContent);
        activity.sendPeopleText.append(addPeopleText);
        activity.sendPeopleText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
